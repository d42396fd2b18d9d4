/*
 * Logs a courier in through the UI with login() and checks the courier home. It covers the masked
 * name, the balance, the free boxes per size and the box charges, and the company picker with and
 * without companies. It also covers the detained-parcel prompt with renew and return, and the
 * refresh of an expired access token. courier() adds a fresh courier to the IAM server and
 * stored() puts parcels straight into the gateway's state. Each test thus seeds what it needs, and
 * detainedParcels frees its box afterwards.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.JsonHttp;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.iam.IamServer;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxChargeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.session.SsoManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16, J20, B16: the courier home after login, detained parcels, and the courier's token. */
@RunWith(RobolectricTestRunner.class)
public class CourierHomeTest {

    /** Starts the kiosk and logs the courier in with phone and password; the courier home shows. */
    static Kiosk login(IamServer.Courier c) throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.start();
        kiosk.tap("courier_tv");
        kiosk.type("account_et", c.phone);
        kiosk.type("password_et", c.password);
        kiosk.tap("login_tv");
        kiosk.waitFor(() -> kiosk.find("accout_info") != null);
        return kiosk;
    }

    static IamServer.Courier courier(String phone, double balance) throws Exception {
        // Adds a courier with password 123456 and a code of K plus the phone's last four digits,
        // so 13800000011 gets K0011.
        return com.brivitro.stubs.StandIns.start().iam.addCourier(phone, "123456", "Sun Qi", "K" + phone.substring(7), "YTO", balance);
    }

    /**
     * Counts free boxes of one type. The assertions below pair type 4 with the mini box, 1 with
     * small, 2 with medium and 3 with large.
     */
    static int free(GatewayServer gw, int type) {
        int n = 0;
        for (GatewayServer.Box b : gw.boxes.values()) if (b.free() && b.type == type) n++;
        return n;
    }

    @Test
    public void courierHome() throws Exception {
        // Clearing the box charge config first makes the wait below pass only on a value loaded
        // after this login.
        ZTOECApplication.setBoxChargeConfig(null);
        Kiosk kiosk = login(courier("13800000011", 37.5));
        GatewayServer gw = kiosk.standIns.gateway;
        kiosk.waitFor(() -> kiosk.text("accout_money").equals("37.5元") && kiosk.text("twoOrThreeBoxCount_tv").startsWith("超小格"));
        // The courier's name is masked to its first and last letters with one asterisk per
        // character between, so a six-character name gives S****i.
        assertEquals("欢迎您，S****i", kiosk.text("accout_info"));
        assertEquals("YTO", kiosk.text("get_express_tv"));
        // The free-box line lists the mini, small, medium and large counts in that order, each
        // counted from the gateway's boxes.
        assertEquals("超小格(" + free(gw, 4) + ") | 小格(" + free(gw, 1) + ") | 中格(" + free(gw, 2) + ") | 大格(" + free(gw, 3) + ")", kiosk.text("twoOrThreeBoxCount_tv"));
        // the box charges the delivery screen shows
        kiosk.waitFor(() -> ZTOECApplication.getBoxChargeConfig() != null);
        BoxChargeResponse charge = ZTOECApplication.getBoxChargeConfig();
        assertEquals(List.of(gw.charge[4], gw.charge[1], gw.charge[2], gw.charge[3]),
                List.of(charge.getMiniBoxCharge(), charge.getSmallBoxCharge(), charge.getMediumBoxCharge(), charge.getLargeBoxCharge()));
        // the carrier picker's tiles draw each company's icon
        kiosk.tap("switch_ll");
        kiosk.waitFor(() -> kiosk.find("img") != null && ((ImageView) kiosk.find("img")).getDrawable() != null);
        kiosk.tap("close");
        kiosk.waitFor(() -> kiosk.find("company_recyclerview") == null);
        // with no company in the config, the empty picker still closes
        List<CompanyInfo> companies = new ArrayList<>(ZTOECApplication.getBaseConfig().getExpressCompany());
        ZTOECApplication.getBaseConfig().getExpressCompany().clear();
        try {
            kiosk.tap("switch_ll");
            kiosk.waitFor(() -> kiosk.find("company_recyclerview") != null);
            kiosk.tap("close");
            kiosk.waitFor(() -> kiosk.find("company_recyclerview") == null);
        } finally {
            ZTOECApplication.getBaseConfig().getExpressCompany().addAll(companies);
        }
    }

    /** A parcel the courier stored in a free box of the cabinet the given hours ago. */
    static GatewayServer.Parcel stored(GatewayServer gw, IamServer.Courier c, String billCode, int hours) {
        GatewayServer.Parcel p = new GatewayServer.Parcel();
        synchronized (gw) {
            // Takes the first free box in the map's order. With no free box, p.box stays null and
            // linking it below throws.
            for (GatewayServer.Box b : gw.boxes.values()) if (p.box == null && b.free()) p.box = b;
            // The id and take code come from the bill code: YT9000000012 gives id 9000000012 and
            // take code 000012.
            p.id = Long.parseLong(billCode.substring(2));
            p.billCode = billCode;
            p.company = c.companyCode;
            p.mobile = "13700000012";
            p.takeCode = billCode.substring(6);
            p.msgId = "M" + p.id;
            p.state = "stored";
            p.courier = c;
            // The long constant keeps hours times 3600000 from overflowing int.
            p.inboundDate = System.currentTimeMillis() - hours * 3600000L;
            p.box.parcel = p;
            gw.parcels.put(p.id, p);
        }
        return p;
    }

    @Test
    public void detainedParcels() throws Exception {
        IamServer.Courier c = courier("13800000012", 30);
        GatewayServer gw = com.brivitro.stubs.StandIns.start().gateway;
        // Both parcels are past the detention limit, by two and by five hours, so the login must
        // bring up the detention prompt listing both.
        GatewayServer.Parcel taken = stored(gw, c, "YT9000000012", gw.detentionHours + 2), kept = stored(gw, c, "YT9000000013", gw.detentionHours + 5);
        try {
            Kiosk kiosk = login(c);
            kiosk.waitFor(() -> kiosk.find("滞留件提醒") != null);
            kiosk.tap("sure_tv");
            kiosk.waitFor(() -> kiosk.find(taken.billCode) != null && kiosk.find(kept.billCode) != null);
            // a tap finds the last row's button: the parcel kept stays on, the one left is taken out
            kiosk.tap("renew_pay_tv");
            // A single renewal charges the courier for the kept parcel's box and drops that parcel
            // from the list.
            kiosk.waitFor(() -> kept.renewals == 1 && kiosk.find(kept.billCode) == null);
            kiosk.tap("return_bill_tv");
            kiosk.waitFor(() -> kiosk.zhilai.isOpen(taken.box.number) && kiosk.find("return_bill_tv") == null);
            assertEquals("returned", taken.state);
            assertTrue(taken.box.free());
            assertEquals("stored", kept.state);
            // The starting balance of 30 must have lost exactly the charge for the kept parcel's
            // box type.
            assertEquals(30 - gw.charge[kept.box.type], c.boxBalance, 0.001);
            kiosk.zhilai.closeDoor(taken.box.number);
        } finally {
            synchronized (gw) {
                kept.box.parcel = null; // the box is left free for the other tests
                kept.state = "returned";
            }
        }
    }

    @Test
    public void tokenUpkeep() throws Exception {
        IamServer.Courier c = courier("13800000013", 40);
        Kiosk kiosk = login(c);
        kiosk.waitFor(() -> kiosk.text("accout_money").equals("40.0元"));
        String token = SsoManager.getInstance().getToken().getAccessToken();
        JsonHttp.ahead += kiosk.standIns.iam.tokenHours * 3600000; // the access token's lifetime passes for the servers
        try {
            // The new balance is set on the server. Seeing it after going back proves a request
            // got through once the old token had expired.
            c.boxBalance = 25;
            kiosk.tap("return_bt_ll");
            kiosk.tap("back_tv");
            kiosk.waitFor(() -> kiosk.text("accout_money").equals("25.0元"));
            // The access token must have changed, and IamServer must map the new one to the same
            // courier.
            assertNotEquals(token, SsoManager.getInstance().getToken().getAccessToken());
            assertEquals(c, kiosk.standIns.iam.courier(SsoManager.getInstance().getToken().getAccessToken()));
        } finally {
            // Resetting the clock offset puts later tests back on real time.
            JsonHttp.ahead = 0;
        }
    }
}

/*
 * Drives the recipient's pickup jobs end to end on a Robolectric kiosk, and checks the screen, the
 * locker driver and the gateway's records. Parcels, fees and payments are set directly in the
 * gateway object. The static helpers put a stored parcel into a box, mark a billing order paid,
 * count gateway calls, run a page's countdown out and decode a QR bitmap, and SendParcelTest
 * reuses pay as well. Each test starts its own Kiosk. Gateway fields such as feePayType or down
 * are changed before the taps that depend on them.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Collections;

/** Recipients at the kiosk: pickup by code (J2), overdue fee (J3), offline pickup (J9), help (J10). */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

    /** A parcel in the box as a courier's delivery leaves it in the gateway: stored, with its pickup code. */
    static GatewayServer.Parcel deliver(GatewayServer g, String box, String code, int hoursAgo) {
        GatewayServer.Parcel p = new GatewayServer.Parcel();
        synchronized (g) {
            // Ids come from the map size under the gateway lock, so with two parcels already
            // stored the new one gets id 9002, message id M9002 and bill code YT99002.
            p.id = 9000 + g.parcels.size();
            p.msgId = "M" + p.id;
            p.billCode = "YT9" + p.id;
            p.company = "YTO";
            p.mobile = "13700000001";
            p.courier = g.iam.couriers.get("13800000001");
            p.box = g.boxes.get(box);
            p.takeCode = code;
            p.state = "stored";
            // The long literal makes the product long, so large hour counts cannot overflow int:
            // 30 hours gives 108000000 ms before now, which brings the overdue fee, while 1 hour
            // picks up directly.
            p.inboundDate = System.currentTimeMillis() - hoursAgo * 3600000L;
            // Linking the box to the parcel marks it occupied; the tests take this link being
            // cleared as the sign that the pickup reached the gateway.
            p.box.parcel = p;
            g.parcels.put(p.id, p);
        }
        return p;
    }

    /** The payer pays the order (the billing stand-in itself leaves every order unpaid). */
    static void pay(GatewayServer g, String order) {
        // Locks the billing object rather than the gateway, and throws NullPointerException if no
        // order has this id.
        synchronized (g.billing) {
            g.billing.orders.get(order).paid = true;
        }
    }

    /**
     * Counts how often op appears in the gateway's call log, under the gateway lock that guards
     * that list.
     */
    static int calls(GatewayServer g, String op) {
        synchronized (g) {
            return Collections.frequency(g.calls, op);
        }
    }

    /** Lets the countdown of the page shown run out at once, and waits for the home screen. */
    static void timeOut(Kiosk k) throws Exception {
        Fragment main = k.activity().getFragmentManager().findFragmentById(R.id.right);
        // countdown is a field of BaseFragment reached by reflection; the page to change is the
        // child fragment in main_content_rl inside the fragment at R.id.right.
        Field countdown = BaseFragment.class.getDeclaredField("countdown");
        countdown.setAccessible(true);
        // Setting it to 1 leaves a single tick, after which the page goes home; the wait below
        // detects that by the pick-up tile reappearing.
        countdown.setInt(main.getChildFragmentManager().findFragmentById(R.id.main_content_rl), 1);
        k.waitFor(() -> k.find("pick_up_tv") != null);
    }

    static String qr(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        // Copies the bitmap into one int per pixel, with a row stride equal to its width, as
        // RGBLuminanceSource expects.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // decode throws if it finds no QR code, so a blank image fails the calling test rather
        // than yielding null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
    }

    @Test
    public void pickupByCode() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        GatewayServer g = k.standIns.gateway;
        GatewayServer.Parcel p = deliver(g, "A02", "12345678", 1);
        k.tap("pick_up_tv");
        // A code that differs from the stored one must bring up the invalid-code message and leave
        // A02 shut.
        k.type("account_et", "87654321");
        k.waitFor(() -> k.screen().contains("取件码错误或已失效"));
        assertFalse(k.zhilai.isOpen("A02"));
        k.tap("sure_tv");
        // waitFor repeats the scan until the scanner accepts the real pickup code.
        k.waitFor(() -> k.zhilai.scan(p.takeCode));
        k.waitFor(() -> p.box.parcel == null);
        assertTrue(k.zhilai.isOpen("A02"));
        // The gateway records the open result under T plus the parcel id, and 1 is the value
        // expected for this open.
        assertEquals(Integer.valueOf(1), g.openResults.get("T" + p.id));
        assertEquals("taken", p.state);
        assertTrue(k.screen().contains("A02格口 已开启"));
        timeOut(k);
    }

    @Test
    public void overdueParcelOpensOnlyOncePaid() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        GatewayServer g = k.standIns.gateway;
        // feePayType 2 makes the fee page show no skip tile, as asserted below.
        g.feePayType = 2;
        GatewayServer.Parcel p = deliver(g, "A03", "23456781", 30);
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.waitFor(() -> k.find("ercode_imv") != null && k.find("ercode_imv").getBackground() instanceof BitmapDrawable);
        assertEquals("¥1.00", k.text("pay_price_tv"));
        assertNull(k.find("skip_tv"));
        // The QR must encode the gateway's pay URL for this parcel's fee order.
        assertEquals(g.url("/pay/" + p.feeOrder), qr(((BitmapDrawable) k.find("ercode_imv").getBackground()).getBitmap()));
        // Waits for at least one more status poll while the order stays unpaid, showing that
        // polling alone does not open the box.
        int polls = calls(g, "queryPayStatusOfExpireStock");
        k.waitFor(() -> calls(g, "queryPayStatusOfExpireStock") > polls);
        timeOut(k);
        assertFalse(k.zhilai.isOpen("A03"));

        // The second attempt reuses the same code; paying while the fee page is shown is what
        // opens the box.
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.waitFor(() -> k.find("pay_price_tv") != null);
        pay(g, p.feeOrder);
        k.waitFor(() -> p.box.parcel == null);
        assertTrue(k.zhilai.isOpen("A03"));
    }

    @Test
    public void overdueFeeSkippedWhereTheGatewayAllowsIt() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        // feePayType is left at the gateway's default here, which offers the skip tile, and
        // skipping still completes the pickup.
        GatewayServer.Parcel p = deliver(k.standIns.gateway, "A06", "56781234", 30);
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.waitFor(() -> k.find("skip_tv") != null);
        k.tap("skip_tv");
        k.waitFor(() -> p.box.parcel == null);
        assertTrue(k.zhilai.isOpen("A06"));
        assertEquals("taken", p.state);
    }

    @Test
    public void offlinePickupIsSyncedLater() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        GatewayServer g = k.standIns.gateway;
        GatewayServer.Parcel p = deliver(g, "A04", "34567812", 1);
        // off mirrors the stored parcel with its code encrypted by the same key the app reads;
        // unknown holds only a code matching no parcel and is already marked used.
        Offline off = new Offline(), unknown = new Offline();
        off.setBoxNumber("A04");
        off.setBoardNo(p.box.boardNo);
        off.setLockNo(p.box.lockNo);
        off.setBillCode(p.billCode);
        off.setDeliverRecordId(p.id);
        off.setTakeCode(CryptoUtils.encrypt(p.takeCode, "YOUR_TAKE_CODE_KEY"));
        unknown.setTakeCode(CryptoUtils.encrypt("00000001", "YOUR_TAKE_CODE_KEY"));
        unknown.setUsed(true);
        DBUtils.getOfflineDao().insert(off);
        DBUtils.getOfflineDao().insert(unknown);
        // With the gateway down, the app must open A04 from the local record and mark that record
        // used.
        g.down = true;
        try {
            k.tap("pick_up_tv");
            k.type("account_et", p.takeCode);
            k.waitFor(() -> k.zhilai.isOpen("A04") && DBUtils.getOfflineDao().load(off.getId()).isUsed());
            assertTrue(k.screen().contains("A04格口 已开启"));
        } finally {
            g.down = false;
        }
        // The gateway still shows the parcel stored, since it was unreachable at pickup.
        assertEquals("stored", p.state);
        // Advances the kiosk's clock so that its sync of used offline records gets to run.
        k.pass(300);
        k.waitFor(() -> p.box.parcel == null && DBUtils.getOfflineDao().load(off.getId()) == null);
        // The sync neither removes the unmatched record nor resets its used flag.
        assertTrue(DBUtils.getOfflineDao().load(unknown.getId()).isUsed());
    }

    @Test
    public void helpShowsTheManagerAndServiceContacts() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        GatewayServer g = k.standIns.gateway;
        k.tap("pick_up_tv");
        k.tap("problem_tv");
        k.tap("problem_2");
        // The manager number shown is read from the gateway config, not fixed in the test.
        assertTrue(k.screen().contains("请联系柜机管理员：" + g.config.get("managerMobile")));
        k.tap("back_tv");
        GatewayServer.Parcel p = deliver(g, "A05", "45678123", 1);
        k.type("account_et", p.takeCode);
        // no_open_tv reappears after the first tap and must be tapped a second time before the
        // service contact shows.
        k.waitFor(() -> k.find("no_open_tv") != null);
        k.tap("no_open_tv");
        k.waitFor(() -> k.find("no_open_tv") != null);
        k.tap("no_open_tv");
        assertTrue(k.screen().contains("请联系客服：" + g.contactPhone));
    }
}

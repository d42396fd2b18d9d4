package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The courier's jobs at a 720-pixel kiosk: deliver, cancel, take back, collect sent parcels, reject them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class CourierJobsTest {

    /** Starts the kiosk and logs the courier with this phone in by password; returns on the courier home. */
    static Kiosk courier(String phone) throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        k.tap("courier_tv");
        k.type("account_et", phone);
        k.type("password_et", "123456");
        k.tap("login_tv");
        k.waitFor(() -> k.find("delivery_all_ll") != null && k.standIns.gateway.calls.contains("courierDeliveryValidate"));
        return k;
    }

    /** From the courier home: picks the box, scans the waybill, takes the phone from it, confirms; returns once the box opened. */
    static GatewayServer.Parcel open(Kiosk k, String box, String bill) {
        GatewayServer g = k.standIns.gateway;
        k.waitFor(() -> k.text("accout_money").endsWith("元"));
        k.tap("delivery_all_ll");
        k.waitFor(() -> k.find(box) != null);
        k.tap(box);
        k.waitFor(() -> k.find("billCode_et") != null);
        k.waitFor(() -> k.zhilai.scan(bill));
        k.waitFor(() -> k.text("phone_et").length() == 11);
        k.tap("sure_tv");
        k.waitFor(() -> k.zhilai.isOpen(box) && "已开启".equals(k.text("delivery_end_status_tv")));
        GatewayServer.Parcel p = null;
        for (GatewayServer.Parcel x : g.parcels.values()) if (x.billCode.equals(bill)) p = x;
        return p;
    }

    @Test
    public void deliverThenPickUpWithTheCode() throws Exception {
        Kiosk k = courier("13800000001");
        GatewayServer g = k.standIns.gateway;
        g.addWaybill("YT1700000001", "13700000017", "Han Mei", "YTO", false);
        GatewayServer.Parcel p = open(k, "A03", "YT1700000001");
        assertEquals("13700000017", p.mobile);
        k.zhilai.closeDoor("A03");
        k.tap("delivery_end_sure_tv");
        k.waitFor(() -> "stored".equals(p.state) && k.find("A04") != null);
        assertEquals(g.boxes.get("A03"), p.box);
        assertEquals(1, DBUtils.getOfflineDao().queryRaw("where BILL_CODE = ?", "YT1700000001").size());
        k.tap("exit_time_tv");
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.waitFor(() -> k.zhilai.isOpen("A03"));
    }
}

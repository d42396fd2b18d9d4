/*
 * Drives the courier's flows through the UI. courier() logs in, dispatch() and open() walk a
 * delivery up to an opened box, and label() stages a sent parcel and reaches its label screen. The
 * tests then check the GatewayServer's parcel and mail states, the doors through kiosk.zhilai, and
 * the Offline table. stored() and sent() put parcels and mail orders straight into the gateway,
 * and emptyBoxes() runs before each test.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.StandIns;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The courier's jobs at a 720-pixel kiosk: deliver, cancel, take back, collect sent parcels, reject them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class CourierJobsTest {

    /** Other jobs' parcels left in the boxes would bring up their own prompts at login: the boxes start empty. */
    @Before
    public void emptyBoxes() throws Exception {
        for (GatewayServer.Box b : StandIns.start().gateway.boxes.values()) {
            b.parcel = null;
            b.mail = null;
        }
    }

    /** Starts the kiosk and logs the courier with this phone in by password; returns on the courier home. */
    public static Kiosk courier(String phone) throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        k.tap("courier_tv");
        k.type("account_et", phone);
        k.type("password_et", "123456");
        k.tap("login_tv");
        // Login counts as done once the Deliver entry shows and the gateway has seen
        // courierDeliveryValidate.
        k.waitFor(() -> k.find("delivery_all_ll") != null && k.standIns.gateway.calls.contains("courierDeliveryValidate"));
        return k;
    }

    /** From the courier home: taps Deliver (again, while the home screen still loads what dispatch needs) until the box choice shows this. */
    public static void dispatch(Kiosk k, String shown) {
        // A one-element array lets the lambda keep the time of the next allowed tap. Deliver is
        // thus tapped at most once a second while it is on screen.
        long[] next = {0};
        k.waitFor(() -> {
            if (k.find("delivery_all_ll") != null && System.currentTimeMillis() > next[0]) {
                next[0] = System.currentTimeMillis() + 1000;
                k.tap("delivery_all_ll");
            }
            return k.find(shown) != null;
        });
    }

    /** From the courier home: picks the box, scans the waybill, takes the phone from it, confirms; returns once the box opened. */
    public static GatewayServer.Parcel open(Kiosk k, String box, String bill) {
        GatewayServer g = k.standIns.gateway;
        dispatch(k, box);
        k.tap(box);
        k.waitFor(() -> k.find("billCode_et") != null);
        // scan is retried inside waitFor until it reports the code as taken.
        k.waitFor(() -> k.zhilai.scan(bill));
        // An 11-character phone number shows that the waybill's recipient was filled in.
        k.waitFor(() -> k.text("phone_et").length() == 11);
        k.tap("sure_tv");
        k.waitFor(() -> k.zhilai.isOpen(box) && "已开启".equals(k.text("delivery_end_status_tv")));
        GatewayServer.Parcel p = null;
        // Returns the last parcel with this bill code, or null if the gateway has none.
        for (GatewayServer.Parcel x : g.parcels.values()) if (x.billCode.equals(bill)) p = x;
        return p;
    }

    @Test
    public void deliverThenPickUpWithTheCode() throws Exception {
        Kiosk k = courier("13800000001");
        GatewayServer g = k.standIns.gateway;
        g.addWaybill("YT1700000001", "13700000017", "Han Mei", "YTO", false);
        GatewayServer.Parcel p = open(k, "A03", "YT1700000001");
        // The phone comes from the waybill added above, not from typing.
        assertEquals("13700000017", p.mobile);
        k.zhilai.closeDoor("A03");
        k.tap("delivery_end_sure_tv");
        // Confirming after the door closes stores the parcel and returns to the box choice, where
        // A04 shows.
        k.waitFor(() -> "stored".equals(p.state) && k.find("A04") != null);
        assertEquals(g.boxes.get("A03"), p.box);
        // The delivery leaves one Offline row for its bill code, the copy the later pickup can
        // rely on.
        assertEquals(1, DBUtils.getOfflineDao().queryRaw("where BILL_CODE = ?", "YT1700000001").size());
        k.tap("exit_time_tv");
        k.tap("pick_up_tv");
        // The take code the gateway gave the parcel opens the same box from the pickup screen.
        k.type("account_et", p.takeCode);
        k.waitFor(() -> k.zhilai.isOpen("A03"));
    }

    @Test
    public void aKioskThatTheSystemRecreatesDuringADeliveryComesBackHome() throws Exception {
        Kiosk k = courier("13800000001");
        dispatch(k, "A07");
        // recreate() rebuilds the activity in the middle of a delivery. The kiosk must come back
        // to the home screen with its pickup button.
        k.controller.recreate();
        k.waitFor(() -> k.find("pick_up_tv") != null);
    }

    @Test
    public void cancelAfterTheBoxOpened() throws Exception {
        Kiosk k = courier("13800000001");
        GatewayServer g = k.standIns.gateway;
        g.addWaybill("YT1800000001", "13700000018", "Lin Tao", "YTO", false);
        GatewayServer.Parcel p = open(k, "A05", "YT1800000001");
        assertEquals(1, DBUtils.getOfflineDao().queryRaw("where BILL_CODE = ?", "YT1800000001").size());
        k.tap("layout_do_fail_cancel");
        k.tap("reason_3");
        k.waitFor(() -> "取消投递成功".equals(k.text("delivery_end_status_tv")));
        assertEquals("canceled", p.state);
        assertTrue(g.boxes.get("A05").free());
        // Cancelling also deletes the Offline row written when the box opened.
        assertEquals(0, DBUtils.getOfflineDao().queryRaw("where BILL_CODE = ?", "YT1800000001").size());
        // The box was never counted off, so the courier home's free boxes are as they were.
        k.tap("tv_backtocabinet");
        k.back();
        k.waitFor(() -> k.find("twoOrThreeBoxCount_tv") != null);
        assertEquals("超小格(2) | 小格(4) | 中格(4) | 大格(2)", k.text("twoOrThreeBoxCount_tv"));
    }

    @Test
    public void takeBackAnOverdueParcel() throws Exception {
        Kiosk k = courier("13800000001");
        GatewayServer g = k.standIns.gateway;
        GatewayServer.Parcel p = stored(g, "A09", "YT1900000001", "13700000019", 50);
        stored(g, "A10", "YT1900000002", "13700000020", 1);
        k.tap("return_bt_ll");
        k.waitFor(() -> k.find("YT1900000001") != null && k.find("YT1900000002") != null);
        // Searching by the first parcel's phone number must filter out the one-hour parcel before
        // the return.
        k.type("search_et", "13700000019");
        k.tap("sure_tv");
        k.waitFor(() -> k.find("YT1900000002") == null);
        k.tap("return_bill_tv");
        k.waitFor(() -> k.zhilai.isOpen("A09") && "退件成功".equals(k.text("delivery_end_status_tv")));
        assertEquals("returned", p.state);
        assertTrue(g.boxes.get("A09").free());
    }

    /** A ZTO courier (the only kind offered collection) opens the box of a consumer-sent parcel; returns on the label screen. */
    public static Kiosk label(String box, String sendCode) throws Exception {
        GatewayServer g = StandIns.start().gateway;
        g.iam.addCourier("13800000002", "123456", "Courier Two", "K0002", "ZTO", 50);
        sent(g, box, sendCode);
        Kiosk k = courier("13800000002");
        k.tap("get_express_ll");
        k.waitFor(() -> k.find("订单号：O" + sendCode) != null);
        k.tap("receive_tv");
        k.waitFor(() -> k.find("next_tide_tv") != null);
        return k;
    }

    @Test
    public void collectASentParcel() throws Exception {
        Kiosk k = label("A11", "S2100001");
        GatewayServer.MailOrder o = k.standIns.gateway.mail.get("S2100001");
        assertTrue(k.zhilai.isOpen("A11"));
        assertEquals("collected", o.state);
        assertEquals("13800000002", o.collector);
        k.waitFor(() -> ((ImageView) k.find("ercode_view")).getDrawable() != null);
        // The label's QR code is read back with qr(). Its orderCode is the order number sent()
        // set: O plus the send code.
        assertEquals("channel=tuxi&orderCode=OS2100001", qr(((ImageView) k.find("ercode_view")).getDrawable()));
        k.tap("next_ok_tv");
        k.waitFor(() -> k.find("continueView") != null);
    }

    @Test
    public void rejectASentParcel() throws Exception {
        Kiosk k = label("A12", "S2200001");
        GatewayServer.MailOrder o = k.standIns.gateway.mail.get("S2200001");
        k.zhilai.closeDoor("A12");
        k.tap("next_tide_tv");
        k.waitFor(() -> k.find("reason_4") != null);
        // Picking reason_4 reopens the box. The gateway keeps the reason as text, which the
        // assertion below checks.
        k.tap("reason_4");
        k.waitFor(() -> k.zhilai.isOpen("A12") && "已开启".equals(k.text("reject_end_status_tv")));
        k.zhilai.closeDoor("A12");
        k.waitFor(() -> "拒收成功".equals(k.text("reject_end_status_tv")));
        assertEquals("rejected", o.state);
        assertEquals("客户联系不上", o.rejectReason);
        // After the rejection, the mail order is still linked to box A12.
        assertEquals(o, k.standIns.gateway.boxes.get("A12").mail);
    }

    /**
     * Reads a QR code from a BitmapDrawable. The pixels are copied row by row with the width as
     * stride, then turned into luminance, binarized and decoded with ZXing. A drawable of another
     * class, or an image with no code, throws.
     */
    static String qr(Drawable d) throws Exception {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        int w = b.getWidth(), h = b.getHeight();
        int[] px = new int[w * h];
        b.getPixels(px, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
    }

    /** A parcel this courier stored in the box hours ago, put straight into the gateway's state. */
    public static GatewayServer.Parcel stored(GatewayServer g, String box, String bill, String mobile, long hours) {
        GatewayServer.Parcel p = new GatewayServer.Parcel();
        // Ids follow the parcel count: with five parcels held, the new one gets id 1005 and take
        // code 20001005. hours is a long, so the product below stays in range.
        p.id = 1000 + g.parcels.size();
        p.msgId = "M" + p.id;
        p.billCode = bill;
        p.company = "YTO";
        p.mobile = mobile;
        p.courier = g.iam.couriers.get("13800000001");
        p.box = g.boxes.get(box);
        p.takeCode = String.valueOf(20000000 + p.id);
        p.state = "stored";
        p.inboundDate = System.currentTimeMillis() - hours * 3600000;
        p.box.parcel = p;
        g.parcels.put(p.id, p);
        return p;
    }

    /** A consumer's parcel to send, paid for and dropped in the box, in the gateway's state. */
    public static GatewayServer.MailOrder sent(GatewayServer g, String box, String sendCode) {
        // The order gets a sender and a receiver. sendCode S2100001 then gives order number
        // OS2100001 and send order number WS2100001.
        GatewayServer.MailOrder o = g.addMailOrder(sendCode, Map.of("name", "Wang Fang", "mobile", "13600000021", "city", "Hangzhou"), Map.of("name", "Zhao Lei", "mobile", "13600000022", "city", "Beijing"));
        o.box = g.boxes.get(box);
        o.box.mail = o;
        o.state = "inbound";
        o.orderNo = "O" + sendCode;
        o.sendOrderNo = "W" + sendCode;
        return o;
    }
}

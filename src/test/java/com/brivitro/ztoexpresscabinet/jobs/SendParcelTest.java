/*
 * Drives the sender's jobs on a kiosk, through to an inbound or canceled order. An order is
 * created either by the phone opening the applet link or by addMailOrder. The code is typed or
 * scanned, a box size tile is chosen, the freight is paid through billing, and the box opens and
 * closes into an inbound order. toPay and paid are the reusable first steps, and PickupTest.pay
 * marks orders paid. The second test shows a refund on resize and on cancel, and the box freed at
 * the end.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.gateway.GatewayServer.MailOrder;
import com.brivitro.ztoexpresscabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J11 sending a parcel, J12 changing its box size and cancelling it, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SendParcelTest {
    /**
     * Map.of gives immutable maps, shared by every test as the order's sender and receiver.
     */
    static final Map<String, Object> SENDER = Map.of("name", "Han Mei", "mobile", "13612345678", "city", "Hangzhou", "address", "2 Lake Rd"),
            RECEIVER = Map.of("name", "Wang Wu", "mobile", "13598765432", "city", "Beijing", "address", "3 Long St");

    /** Starts the kiosk with an order under this send code, opens Send, gives the code and taps the box size tile: the freight's pay QR shows. */
    public static MailOrder toPay(Kiosk k, String code, String tile) {
        // The order must exist in the gateway before start so that the code is recognised.
        MailOrder o = k.standIns.gateway.addMailOrder(code, SENDER, RECEIVER);
        k.start();
        k.tap("send_tv");
        k.type("mailcode_et", code);
        k.waitFor(() -> k.find(tile) != null);
        k.tap(tile);
        // Returns only once the gateway holds a pay order and the QR bitmap is drawn.
        k.waitFor(() -> o.payOrder != null && k.find("ercode_imv").getBackground() instanceof BitmapDrawable);
        return o;
    }

    /** As toPay, then the sender pays: the box opens and the end screen shows. */
    public static MailOrder paid(Kiosk k, String code, String tile) {
        MailOrder o = toPay(k, code, tile);
        PickupTest.pay(k.standIns.gateway, o.payOrder);
        k.waitFor(() -> k.zhilai.isOpen(o.box.number) && "已开启".equals(k.text("mail_end_status_tv")));
        return o;
    }

    private static String toast() {
        // Returns null when no toast was shown, so callers compare with the literal first.
        return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void sendParcel() throws Exception {
        Kiosk k = new Kiosk();
        GatewayServer gw = k.standIns.gateway;
        k.start();
        k.tap("send_tv");
        // The phone step waits until the app has asked the gateway for the applet URL.
        k.waitFor(() -> gw.calls.contains("getDeviceWechatAppletUrl"));
        // the sender's phone opens the order QR's link with the form filled in; the send code comes by message
        k.standIns.phone("13612345678", gw.url("/applet/order?deviceCode=" + gw.deviceNumber() + "&toName=Wang%20Wu&toMobile=13598765432&toCity=Beijing"));
        // The greedy pattern drops everything up to the last send-code label in the latest
        // message, leaving only the code.
        String code = String.valueOf(gw.messages.get(gw.messages.size() - 1).get("text")).replaceAll(".*寄件码", "");
        MailOrder o = gw.mail.get(code);
        // An unknown code must give the not-found toast before the real code is scanned.
        k.type("mailcode_et", "S1100009");
        k.waitFor(() -> "寄件码不存在".equals(toast()));
        k.waitFor(() -> k.zhilai.scan(code));
        k.waitFor(() -> k.find("Wang Wu    13598765432") != null);
        assertNotNull(k.find("Beijing"));
        k.tap("gokou_s_ll");
        k.waitFor(() -> k.find("ercode_imv").getBackground() instanceof BitmapDrawable);
        assertNotNull(k.find("￥12.0"));
        int polls = (int) gw.calls.stream().filter("queryPayStatusOfFreight"::equals).count();
        // Two more freight polls while unpaid show that polling alone keeps the box shut and the
        // order reserved.
        k.waitFor(() -> gw.calls.stream().filter("queryPayStatusOfFreight"::equals).count() >= polls + 2);
        assertFalse(k.zhilai.isOpen(o.box.number));
        assertFalse(gw.billing.isPaid(o.payOrder));
        assertEquals("reserved", o.state);

        PickupTest.pay(gw, o.payOrder);
        k.waitFor(() -> "已开启".equals(k.text("mail_end_status_tv")) && (o.box.number + "格口").equals(k.text("mail_end_boxno_tv")));
        assertTrue(k.zhilai.isOpen(o.box.number));
        // The small tile gives box type 1 at 12.0; the medium tile in the next test gives type 2
        // at 15.0.
        assertEquals(1, o.box.type);
        // Closing the door is what moves the order to inbound and stores it in the box.
        k.zhilai.closeDoor(o.box.number);
        k.waitFor(() -> "inbound".equals(o.state) && k.find("mail_end_sure_tv") != null);
        assertEquals(o, gw.boxes.get(o.box.number).mail);
        k.tap("mail_end_sure_tv");
        assertNotNull(k.find("send_tv"));
    }

    @Test
    public void changeBoxSizeThenCancel() throws Exception {
        Kiosk k = new Kiosk();
        GatewayServer gw = k.standIns.gateway;
        MailOrder o = paid(k, "S1200001", "gokou_s_ll");
        String first = o.payOrder;
        k.tap("mail_end_change_tv");
        k.waitFor(() -> k.find("gokou_m_ll") != null);
        // Asking to change the size refunds the first pay order before the new tiles are used.
        assertTrue(gw.billing.orders.get(first).refunded);
        k.tap("gokou_m_ll");
        k.waitFor(() -> !first.equals(o.payOrder) && k.find("￥15.0") != null);
        // The medium box's number is kept for the door, open and free checks that follow.
        String box = o.box.number;
        assertEquals(2, o.box.type);
        PickupTest.pay(gw, o.payOrder);
        k.waitFor(() -> k.zhilai.isOpen(box) && "已开启".equals(k.text("mail_end_status_tv")));
        k.zhilai.closeDoor(box);
        k.waitFor(() -> "inbound".equals(o.state) && k.find("cancel_jijian2_tv") != null);

        k.tap("cancel_jijian2_tv");
        // Gives the code the cancel page asks for, then picks the second reason, which the gateway
        // stores as the cancel reason text.
        k.type("mailsure_et", "5678");
        k.tap("sure_tv");
        k.tap("radiobt_2");
        k.waitFor(() -> k.zhilai.isOpen(box) && "取消寄件成功".equals(k.text("mail_end_status_tv")));
        assertEquals("canceled", o.state);
        assertEquals("信息填写错误", o.cancelReason);
        // Cancelling refunds the second pay order and leaves the box free.
        assertTrue(gw.billing.orders.get(o.payOrder).refunded);
        assertTrue(gw.boxes.get(box).free());
    }
}

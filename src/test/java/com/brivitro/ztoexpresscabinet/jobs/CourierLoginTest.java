/*
 * Drives the kiosk through three courier logins and checks the greeting each one ends on. The
 * first is a QR login confirmed from a phone, the second a password login that is refused once
 * before it succeeds, and the third a password login for a courier bound to another device,
 * cleared with an image captcha and an SMS code. Each test builds its own Kiosk, starts it, opens
 * the courier entry and then polls with waitFor until the expected view appears. The two static
 * helpers read the latest toast and decode the login QR from the pixels on screen.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** J13-J15: a courier logs in at the kiosk by QR, by password, and through a login conflict. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "400dpi") // the 160dp login QR then shows at its own 400 px, readable
public class CourierLoginTest {

    @Test
    public void qrLogin() throws Exception {
        Kiosk kiosk = new Kiosk();
        // as in a freshly started app, this activity opens its own socket link (an earlier test's stays open)
        SocketClient.getInstance().setConnectStatus(false);
        kiosk.start();
        kiosk.tap("courier_tv");
        // qr returns null until a readable code is decoded, so this waits both for the image to
        // load and for it to decode.
        kiosk.waitFor(() -> qr(kiosk) != null);
        JsonObject qr = qr(kiosk);
        // The QR payload is a JSON object whose deviceCode must match the gateway's device number.
        assertEquals(kiosk.standIns.gateway.deviceNumber(), qr.get("deviceCode").getAsString());
        // The decoded payload text goes back unchanged together with a courier mobile, and that is
        // what completes the login and brings up the account screen.
        kiosk.standIns.phone("13800000001", qr.toString());
        kiosk.waitFor(() -> kiosk.find("accout_info") != null);
        assertEquals("欢迎您，C*********e", kiosk.text("accout_info"));
        // getDeviceLoginStatus in the gateway's call log shows the kiosk asked the gateway about
        // the QR login.
        assertTrue(kiosk.standIns.gateway.calls.contains("getDeviceLoginStatus"));
    }

    @Test
    public void passwordLogin() throws Exception {
        Kiosk kiosk = new Kiosk();
        // The stored password is 654321, so the first attempt below with 123456 must be refused.
        kiosk.standIns.iam.addCourier("13800000002", "654321", "Wang Wu", "K0002", "YTO", 20);
        kiosk.start();
        kiosk.tap("courier_tv");
        kiosk.type("account_et", "13800000002");
        kiosk.type("password_et", "123456");
        kiosk.tap("login_tv");
        kiosk.waitFor(() -> "账号或密码错误".equals(toast()));
        // login_tv still being found shows the kiosk stayed on the login form after the refusal
        // toast.
        assertNotNull(kiosk.find("login_tv"));
        kiosk.type("password_et", "654321");
        kiosk.tap("login_tv");
        kiosk.waitFor(() -> kiosk.find("accout_info") != null);
        // The added courier's name has seven characters, so the greeting keeps the first and last
        // and masks the five between them with asterisks.
        assertEquals("欢迎您，W*****u", kiosk.text("accout_info"));
    }

    @Test
    public void conflictLogin() throws Exception {
        Kiosk kiosk = new Kiosk();
        GatewayServer gw = kiosk.standIns.gateway;
        // The courier is bound to device C0099, not the C0001 expected at the end, so the login
        // meets a conflict and shows content_tv.
        kiosk.standIns.iam.addCourier("13800000003", "111111", "Zhao Liu", "K0003", "YTO", 20).device = "C0099";
        kiosk.start();
        kiosk.tap("courier_tv");
        kiosk.type("account_et", "13800000003");
        kiosk.type("password_et", "111111");
        kiosk.tap("login_tv");
        kiosk.waitFor(() -> kiosk.find("content_tv") != null);
        // Clearing the captchas before confirming means the one entry seen afterwards is the
        // captcha issued for this flow, and that is the value typed in.
        gw.captchas.clear();
        kiosk.tap("sure_tv");
        kiosk.waitFor(() -> !gw.captchas.isEmpty());
        kiosk.type("account_et", "13800000003");
        kiosk.type("verify_imv_et", gw.captchas.values().iterator().next());
        kiosk.tap("get_yzm_tv");
        // Only the latest message is read, and only once it is addressed to this courier's mobile,
        // so an earlier SMS in the list can't be taken for the code.
        kiosk.waitFor(() -> !gw.messages.isEmpty() && "13800000003".equals(gw.messages.get(gw.messages.size() - 1).get("mobile")));
        Map<String, Object> sms = gw.messages.get(gw.messages.size() - 1);
        // Every non-digit is stripped from the message text, so a text such as "code 123456"
        // yields "123456".
        kiosk.type("verify_code_et", String.valueOf(sms.get("text")).replaceAll("\\D", ""));
        kiosk.tap("sure_tv");
        kiosk.waitFor(() -> kiosk.find("accout_info") != null);
        // The courier's record in kiosk.standIns.iam now carries this kiosk's device code instead
        // of C0099.
        assertEquals("C0001", kiosk.standIns.iam.couriers.get("13800000003").device);
    }

    /** The text of the last message the kiosk showed. */
    public static String toast() {
        // Null when no toast has been shown yet, so waitFor conditions can call this before any
        // toast appears.
        if (ShadowToast.getLatestToast() == null) return null;
        // The kiosk's toasts use their own layout, so the text is read from its toast_tv view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    /** The login QR code shown, read as the courier's app reads it; null while none shows. */
    public static JsonObject qr(Kiosk kiosk) {
        ImageView v = (ImageView) kiosk.find("er_code_imv");
        // An absent view or any drawable that is not a BitmapDrawable counts as no code yet.
        if (v == null || !(v.getDrawable() instanceof BitmapDrawable)) return null;
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // The pixels are copied row by row into one ARGB array of width times height, the form
        // RGBLuminanceSource takes; a 400 by 400 bitmap gives 160000 entries.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        try {
            // HybridBinarizer turns the luminance into black and white, and QRCodeReader throws
            // when it finds no code.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (Exception e) {
            // A failed decode and a payload that isn't a JSON object both give null, so callers
            // keep polling rather than fail.
            return null;
        }
    }
}

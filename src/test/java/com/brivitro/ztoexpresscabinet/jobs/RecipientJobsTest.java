/*
 * Runs recipient jobs from the home screen through the Recipient fixture. These are picking up
 * from the parcel list after a home QR scan or an SMS login, resending a pickup code, rejecting a
 * parcel and saving a delivery preference. takeFromList is the shared last step: it finds a
 * parcel's row by its bill code, clicks its pick-up button and checks that the gateway marks the
 * parcel taken and the box opens. Gateway fields are read and set under its lock, because the app
 * updates them from other threads.
 */
package com.brivitro.ztoexpresscabinet.jobs;

import static com.brivitro.ztoexpresscabinet.jobs.Recipient.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RadioButton;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer.Parcel;
import com.brivitro.ztoexpresscabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The recipient's jobs J4-J8, run from the home screen against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class RecipientJobsTest {

    /** Taps "Pick up" on the parcel's row of the list; its box opens and the gateway has the pickup. */
    static void takeFromList(Recipient r, Parcel p) {
        Kiosk k = r.k;
        k.waitFor(() -> k.find(p.billCode) != null);
        ((View) k.find(p.billCode).getParent().getParent()).findViewById(R.id.btn_userinfo).performClick();
        k.waitFor(() -> "taken".equals(r.state(p)));
        assertTrue(k.zhilai.isOpen(p.box.number));
        assertEquals(p.box.number + "格口 已开启", k.text("tv_boxOpenState"));
    }

    @Test
    public void qrPickup() throws Exception {
        // true gives this app its own socket link, which the scanned open id must travel over to
        // reach it.
        Recipient r = new Recipient(true);
        Parcel mine = r.stored("13700000041"), other = r.stored("13700000042");
        r.scanHomeQr(mine.mobile);
        r.k.waitFor(() -> r.k.find(mine.billCode) != null);
        // The other mobile's parcel must stay out of the list and remain stored.
        assertNull(r.k.find(other.billCode));
        takeFromList(r, mine);
        assertEquals("stored", r.state(other));
    }

    @Test
    public void smsRetrieval() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        Parcel p = r.stored("13700000051");
        synchronized (r.g) {
            // Clearing the captchas first means the single one counted below is the image captcha
            // that this tap requested.
            r.g.captchas.clear();
        }
        k.tap("phone_pick_up_tv");
        k.waitFor(() -> {
            synchronized (r.g) {
                return r.g.captchas.size() == 1;
            }
        });
        k.type("account_et", p.mobile);
        synchronized (r.g) {
            k.type("verify_imv_et", r.g.captchas.values().iterator().next());
        }
        k.tap("get_code_tv");
        k.waitFor(() -> r.sms(p.mobile).startsWith("您的验证码为") && toast().equals("已发送验证码"));
        // Waits past the app's limit of one message a second before the next step.
        r.read();
        // Keeps only the digits of the SMS as the code.
        String code = r.sms(p.mobile).replaceAll("\\D", "");
        // The wrong code is picked to differ from the real one: 000000, unless that is the real
        // code, in which case 111111.
        k.type("verify_code_et", code.equals("000000") ? "111111" : "000000");
        k.tap("sure_tv");
        k.waitFor(() -> toast().equals("短信验证码错误"));
        assertNull(k.find(p.billCode));
        k.type("verify_code_et", code);
        k.tap("sure_tv");
        takeFromList(r, p);
    }

    @Test
    public void resendCode() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        Parcel p = r.stored("13700000061");
        long resends = r.calls("resendPickUpCode");
        k.tap("pick_up_tv");
        k.tap("forgot_userCode_tv");
        // An 11-digit number starting with 12 must be refused by the app itself, with no resend
        // call reaching the gateway.
        k.type("edit_input_phone", "12700000061");
        k.tap("tv_getuserCode");
        assertEquals("手机号格式不正确", toast());
        assertEquals(resends, r.calls("resendPickUpCode"));
        k.type("edit_input_phone", p.mobile);
        k.tap("tv_getuserCode");
        k.waitFor(() -> k.find("取件码已发送，请查看短信/微信内容，并再次输入取件码取件") != null);
        assertTrue(r.sms(p.mobile).contains("取件码" + p.takeCode));
        // After a successful resend the phone input is gone from the screen.
        assertNull(k.find("edit_input_phone"));
    }

    @Test
    public void reject() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        Parcel p = r.stored("13700000071");
        k.tap("pick_up_tv");
        k.tap("reject_tv");
        // The reject form takes the pickup code in billCode_et.
        k.type("billCode_et", p.takeCode);
        k.tap("reject_tv");
        k.tap("sure_tv");
        k.waitFor(() -> "rejected".equals(r.state(p)));
        k.waitFor(() -> k.find("pick_up_tv") != null);
        assertEquals(p.billCode + "单号拒收成功，取件码立即失效", toast());
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        // After the rejection the same code only leads back to the confirm prompt, and the box
        // stays shut.
        k.tap("user_get_tv");
        k.waitFor(() -> k.find("取件码确认") != null);
        assertFalse(k.zhilai.isOpen(p.box.number));
    }

    @Test
    public void deliveryPreference() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        Parcel p = r.stored("13700000081");
        synchronized (r.g) {
            // Preference 2 is preset, so the settings page must show it checked before the test
            // changes it to 3.
            r.g.preferences.put(p.mobile, 2);
        }
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.tap("user_get_tv");
        k.waitFor(() -> "taken".equals(r.state(p)) && k.find("save_setting_tv") != null);
        k.tap("save_setting_tv");
        k.waitFor(() -> ((RadioButton) k.find("receive_type_2")).isChecked());
        k.tap("receive_type_3");
        k.tap("sure_tv");
        k.waitFor(() -> k.find("receive_type_3") == null);
        synchronized (r.g) {
            assertEquals(3, (int) r.g.preferences.get(p.mobile));
        }
    }
}

package com.brivitro.ztoexpresscabinet.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.stubs.gateway.GatewayServer.Parcel;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The recipient's jobs J4-J8, run from the home screen against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class RecipientJobsTest {
    private Kiosk k;
    private GatewayServer g;

    private void start() throws Exception {
        k = new Kiosk();
        k.start();
        g = k.standIns.gateway;
    }

    /** Starts with a socket link of this app's own (an earlier app in this JVM may hold the one the socket client keeps). */
    private void startLinked() throws Exception {
        k = new Kiosk();
        int links = k.standIns.socket.sessions.size();
        SocketClient.getInstance().setConnectStatus(false);
        k.start();
        k.waitFor(() -> k.standIns.socket.sessions.size() > links);
        g = k.standIns.gateway;
    }

    /** A parcel stored in a free box for mobile, as a courier's delivery leaves it in the gateway. */
    private Parcel stored(String mobile) {
        synchronized (g) {
            Parcel p = new Parcel();
            p.id = 9000 + g.parcels.size();
            p.msgId = "M" + p.id;
            p.billCode = "YT" + (3000000000L + p.id);
            p.company = "YTO";
            p.mobile = mobile;
            p.courier = k.standIns.iam.couriers.get("13800000001");
            p.takeCode = String.valueOf(100000 + p.id);
            p.state = "stored";
            p.inboundDate = System.currentTimeMillis();
            for (GatewayServer.Box b : g.boxes.values()) if (p.box == null && b.free()) p.box = b;
            p.box.parcel = p;
            g.parcels.put(p.id, p);
            return p;
        }
    }

    private String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? "" : ((TextView) t.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    private String state(Parcel p) {
        synchronized (g) {
            return p.state;
        }
    }

    /** Taps "Pick up" on the list row of the parcel and waits until its box is open and the gateway has the pickup. */
    private void takeFromList(Parcel p) {
        k.waitFor(() -> k.find(p.billCode) != null);
        ((View) k.find(p.billCode).getParent().getParent()).findViewById(R.id.btn_userinfo).performClick();
        k.waitFor(() -> "taken".equals(state(p)));
        assertTrue(k.zhilai.isOpen(p.box.number));
        assertEquals(p.box.number + "格口 已开启", k.text("tv_boxOpenState"));
    }

    private String sms(String mobile) {
        synchronized (g) {
            for (int i = g.messages.size() - 1; i >= 0; i--) {
                Map<String, Object> m = g.messages.get(i);
                if (mobile.equals(m.get("mobile"))) return (String) m.get("text");
            }
            return "";
        }
    }

    @Test
    public void qrPickupListsTheRecipientsParcelsAndOpensTheTappedOne() throws Exception {
        startLinked();
        Parcel mine = stored("13700000041"), other = stored("13700000042");
        synchronized (g) {
            g.wechat.put("wx-41", mine.mobile);
        }
        k.standIns.socket.send("{\"action\":\"TAKE_BY_QR_CODE\",\"openId\":\"wx-41\"}");
        k.waitFor(() -> k.find(mine.billCode) != null);
        assertTrue(k.find(other.billCode) == null);
        takeFromList(mine);
        assertEquals("stored", state(other));
    }

    @Test
    public void smsRetrievalListsParcelsAfterTheCodeAndRefusesAWrongOne() throws Exception {
        start();
        Parcel p = stored("13700000051");
        synchronized (g) {
            g.captchas.clear();
        }
        k.tap("phone_pick_up_tv");
        k.waitFor(() -> {
            synchronized (g) {
                return g.captchas.size() == 1;
            }
        });
        k.type("account_et", p.mobile);
        synchronized (g) {
            k.type("verify_imv_et", g.captchas.values().iterator().next());
        }
        k.tap("get_code_tv");
        k.waitFor(() -> sms(p.mobile).startsWith("您的验证码为"));
        String code = sms(p.mobile).replaceAll("\\D", "");
        k.type("verify_code_et", code.equals("000000") ? "111111" : "000000");
        k.tap("sure_tv");
        k.waitFor(() -> toast().equals("短信验证码错误"));
        assertTrue(k.find(p.billCode) == null);
        k.type("verify_code_et", code);
        k.pass(2);
        k.tap("sure_tv");
        takeFromList(p);
    }

    @Test
    public void resendSendsTheCodeAgainAndTheFormRefusesAnInvalidNumber() throws Exception {
        start();
        Parcel p = stored("13700000061");
        k.tap("pick_up_tv");
        k.tap("forgot_userCode_tv");
        k.type("edit_input_phone", "12700000061");
        k.tap("tv_getuserCode");
        assertEquals("手机号格式不正确", toast());
        assertFalse(g.calls.contains("resendPickUpCode"));
        k.type("edit_input_phone", p.mobile);
        k.tap("tv_getuserCode");
        k.waitFor(() -> k.find("取件码已发送，请查看短信/微信内容，并再次输入取件码取件") != null);
        assertTrue(sms(p.mobile).contains("取件码" + p.takeCode));
        assertTrue(k.find("edit_input_phone") == null);
    }

    @Test
    public void rejectMakesTheParcelRejectedAndTheCodeStopsWorking() throws Exception {
        start();
        Parcel p = stored("13700000071");
        k.tap("pick_up_tv");
        k.tap("reject_tv");
        k.type("billCode_et", p.takeCode);
        k.tap("reject_tv");
        k.tap("sure_tv");
        k.waitFor(() -> "rejected".equals(state(p)));
        k.waitFor(() -> k.find("pick_up_tv") != null);
        assertEquals(p.billCode + "单号拒收成功，取件码立即失效", toast());
        k.tap("pick_up_tv");
        k.type("account_et", p.takeCode);
        k.tap("user_get_tv");
        k.waitFor(() -> k.find("取件码确认") != null);
        assertFalse(k.zhilai.isOpen(p.box.number));
    }

    @Test
    public void deliveryPreferenceShowsTheSavedOneAndStoresTheNewChoice() throws Exception {
        startLinked();
        Parcel p = stored("13700000081");
        synchronized (g) {
            g.preferences.put(p.mobile, 2);
            g.wechat.put("wx-81", p.mobile);
        }
        k.standIns.socket.send("{\"action\":\"TAKE_BY_QR_CODE\",\"openId\":\"wx-81\"}");
        takeFromList(p);
        k.tap("save_setting_tv");
        k.waitFor(() -> ((android.widget.RadioButton) k.find("receive_type_2")).isChecked());
        k.tap("receive_type_3");
        k.tap("sure_tv");
        k.waitFor(() -> k.find("receive_type_3") == null);
        synchronized (g) {
            assertEquals(3, (int) g.preferences.get(p.mobile));
        }
    }
}

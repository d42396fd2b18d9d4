/*
 * Checks TokenRefreshInterceptor with one-account sign-in on, in two cases. A courier logged in by
 * QR whose token has expired still gets a fresh balance, under a new token. A reply asking for
 * verification reaches the caller unchanged. Both tests turn the static one-connect flag off in
 * finally, so it does not carry into later tests in the same JVM.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.iam.IamServer;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.socket.SocketClient;
import com.brivitro.ztoexpresscabinet.jobs.CourierLoginTest;
import com.google.gson.JsonObject;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With the one-account sign-in on, the courier logs in by QR and an expired token is refreshed at /mobile/token. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "400dpi")
public class TokenRefreshInterceptorTest {

    @Test
    public void expiredIamTokenIsRefreshed() throws Exception {
        Kiosk kiosk = new Kiosk();
        // The courier starts with a balance of 30, shown as 30.0 once logged in.
        IamServer.Courier c = kiosk.standIns.iam.addCourier("13800000021", "123456", "Qian Ba", "K0021", "YTO", 30);
        kiosk.standIns.gateway.oneConnect = true;
        try {
            // Forces a fresh socket link for this app, since an earlier app in the JVM may hold
            // the client's single link.
            SocketClient.getInstance().setConnectStatus(false);
            kiosk.start();
            // Waits until the app has switched one-connect on from the gateway's setting.
            kiosk.waitFor(ZTOECApplication::getOneConnectEnable);
            kiosk.tap("courier_tv");
            kiosk.waitFor(() -> CourierLoginTest.qr(kiosk) != null);
            JsonObject qr = CourierLoginTest.qr(kiosk);
            kiosk.standIns.scanLoginQr(qr.get("uuid").getAsString(), c.phone);
            kiosk.waitFor(() -> kiosk.text("accout_money").equals("30.0元"));
            String token = AccountStorage.getLoginInfo().access_token;
            assertEquals(c, kiosk.standIns.iam.courier(token));
            // Expiring the token and then setting the balance to 12 means 12.0 can only appear
            // after a refreshed request.
            kiosk.standIns.iam.expire(c.phone);
            c.boxBalance = 12;
            // Leaving and re-entering the account page makes the app fetch the balance again.
            kiosk.tap("return_bt_ll");
            kiosk.tap("back_tv");
            kiosk.waitFor(() -> kiosk.text("accout_money").equals("12.0元"));
            assertNotEquals(token, AccountStorage.getLoginInfo().access_token);
        } finally {
            kiosk.standIns.gateway.oneConnect = false;
            ZTOECApplication.setOneConnectEnable(false);
        }
    }

    @Test
    public void aReplyThatAsksForVerificationComesBackToTheCaller() throws Exception {
        Kiosk kiosk = new Kiosk();
        ZTOECApplication.setOneConnectEnable(true);
        try {
            // The second interceptor answers every request itself with a 200 verify_required body,
            // so no network is used.
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenRefreshInterceptor())
                    .addInterceptor(chain -> new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .header("Content-Type", "application/json")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{\"error_code\":\"verify_required\"}")).build())
                    .build();
            String[] got = new String[1];
            // The call runs on its own thread, and got holds either the body or the exception
            // text, so the wait ends either way.
            new Thread(() -> {
                try (Response r = client.newCall(new Request.Builder().url("http://127.0.0.1/api").build()).execute()) {
                    got[0] = r.body().string();
                } catch (Exception e) {
                    got[0] = e.toString();
                }
            }).start();
            kiosk.waitFor(() -> got[0] != null);
            assertEquals("{\"error_code\":\"verify_required\"}", got[0]);
        } finally {
            ZTOECApplication.setOneConnectEnable(false);
        }
    }
}

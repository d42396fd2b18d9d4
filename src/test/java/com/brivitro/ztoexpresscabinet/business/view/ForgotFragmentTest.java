/*
 * Drives the SMS pick-up form through a Recipient's Kiosk. Three bad entries must each show their
 * own toast without any SMS or express-list call reaching the gateway. A wrong picture code must
 * then come back from the gateway as a toast, and the get-code button must stay enabled
 * afterwards.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import static com.brivitro.ztoexpresscabinet.jobs.Recipient.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.jobs.Recipient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class ForgotFragmentTest {

    @Test
    public void formRefusesMissingOrMalformedFieldsAndTheGatewayAWrongCaptcha() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        k.tap("phone_pick_up_tv");
        // Takes a baseline of both gateway calls the form could make; the check after the loop
        // needs the sum unchanged, so no refused case may send anything.
        long sent = r.calls("sendRegisterSmsCode") + r.calls("getExpressListBySms");
        String[][] cases = {
                {"23700000091", "1", "1", "sure_tv", "手机号格式错误"},
                {"13700000091", "", "1", "get_code_tv", "请输入图形码"},
                {"13700000091", "1", "", "sure_tv", "请输入验证码"},
        };
        for (String[] c : cases) {
            k.type("account_et", c[0]);
            k.type("verify_imv_et", c[1]);
            k.type("verify_code_et", c[2]);
            k.tap(c[3]);
            // The message names the tapped button and the three field values, so a failure shows
            // which row broke.
            assertEquals(c[3] + " " + c[0] + "/" + c[1] + "/" + c[2], c[4], toast());
            r.read();
        }
        assertEquals(sent, r.calls("sendRegisterSmsCode") + r.calls("getExpressListBySms"));
        k.type("verify_imv_et", "abcd");
        k.tap("get_code_tv");
        // The wrong-captcha toast arrives only after the gateway answers, so the test waits for it
        // instead of asserting at once.
        k.waitFor(() -> toast().equals("图形验证码错误"));
        assertTrue(k.find("get_code_tv").isEnabled());
    }
}

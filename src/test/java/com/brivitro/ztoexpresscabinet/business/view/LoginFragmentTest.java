/*
 * Opens the courier login four times with bad account and password pairs. Each attempt must end in
 * its toast with no "正在登录..." view shown, and it goes back before the next case.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import static org.junit.Assert.assertNull;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.jobs.CourierLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login form refuses an empty or malformed number and an empty password before signing in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    public void formRefusesBadInput() throws Exception {
        Kiosk kiosk = new Kiosk();
        kiosk.start();
        String[][] cases = {{"", "123456", "请输入快递员账号"}, {"1380000000", "123456", "请输入正确的手机号"},
                {"23800000001", "123456", "请输入正确的手机号"}, {"13800000001", " ", "请输入密码"}};
        for (String[] c : cases) {
            kiosk.tap("courier_tv");
            // Clears earlier toasts so the wait below only matches the toast raised by this tap.
            ShadowToast.reset();
            kiosk.type("account_et", c[0]);
            kiosk.type("password_et", c[1]);
            kiosk.tap("login_tv");
            kiosk.waitFor(() -> c[2].equals(CourierLoginTest.toast()));
            assertNull(kiosk.find("正在登录..."));
            kiosk.tap("back_tv");
        }
    }
}

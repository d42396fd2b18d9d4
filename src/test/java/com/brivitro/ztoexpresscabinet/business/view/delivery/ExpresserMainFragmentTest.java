/*
 * Logs in three couriers added on the IAM server and waits for each one's message. One has an
 * unpaid order, and their balances are 50, 0.1 and 5. For the two blocking cases it dismisses the
 * notice and taps delivery, and the same message and account info must show instead of delivery.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.StandIns;
import com.brivitro.stubs.iam.IamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The courier check's type: an unpaid order or no balance stops delivery, a low balance only warns. */
@RunWith(RobolectricTestRunner.class)
public class ExpresserMainFragmentTest {

    @Test
    public void courierTypeBranches() throws Exception {
        IamServer iam = StandIns.start().iam;
        // Unpaid has 50, so only its unpaid flag blocks it. Broke at 0.1 is blocked. Low at 5 is
        // under the 10.0 named in its message and is only warned.
        IamServer.Courier unpaid = iam.addCourier("13800000031", "123456", "Zhou Jiu", "K0031", "YTO", 50), broke = iam.addCourier("13800000032", "123456", "Wu Shi", "K0032", "YTO", 0.1),
                low = iam.addCourier("13800000033", "123456", "Zheng Yi", "K0033", "YTO", 5);
        unpaid.unpaidOrder = true;
        Object[][] cases = {{unpaid, "您有未支付订单，请先去“晨星智柜APP”支付才能投递", true}, {broke, "您的账户余额不足，请充值后使用", true},
                {low, "您的账户余额已低于10.0元，请及时充值", false}};
        for (Object[] c : cases) {
            IamServer.Courier courier = (IamServer.Courier) c[0];
            // Uses a fresh Kiosk per courier, so no earlier login carries over.
            Kiosk kiosk = new Kiosk();
            kiosk.start();
            kiosk.tap("courier_tv");
            kiosk.type("account_et", courier.phone);
            kiosk.type("password_et", courier.password);
            kiosk.tap("login_tv");
            kiosk.waitFor(() -> kiosk.find((String) c[1]) != null);
            // c[2] marks the blocking cases; the warning case is not tapped through.
            if ((Boolean) c[2]) {
                kiosk.tap("我已知晓");
                kiosk.tap("delivery_all_ll");
                assertNotNull(kiosk.find((String) c[1]));
                assertNotNull(kiosk.find("accout_info"));
            }
        }
    }
}

/*
 * Runs sending a parcel through SendParcelTest's helpers. Back steps from payment to box size,
 * then to the mail code page, whose timer reads 60 s or less, then home. Cancelling a paid order
 * asks for the sender's last four phone digits. Wrong tries are counted across dialogs, and the
 * third one ends sending with the order back to reserved.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import static com.brivitro.ztoexpresscabinet.jobs.SendParcelTest.paid;
import static com.brivitro.ztoexpresscabinet.jobs.SendParcelTest.toPay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer.MailOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The steps of sending (MailFragment) and the phone check before cancelling (MailEndFragment, PhoneVerifyDialog). */
@RunWith(RobolectricTestRunner.class)
public class MailStepsTest {

    @Test
    public void backGoesOneStepDownThenHomeAndStepOneCountsDownFromSixty() throws Exception {
        Kiosk k = new Kiosk();
        toPay(k, "S1300001", "gokou_l_ll");
        k.tap("back_tv");
        assertNotNull(k.find("gokou_l_ll"));
        k.tap("back_tv");
        assertNotNull(k.find("mailcode_et"));
        // Strips the s suffix, so 59s gives 59, and waits until the countdown reads 60 or below.
        k.waitFor(() -> Integer.parseInt(k.text("time_tv").replace("s", "")) <= 60);
        k.tap("back_tv");
        assertNotNull(k.find("send_tv"));
    }

    @Test
    public void wrongPhoneDigitsCountAcrossDialogsAndTheThirdEndsSending() throws Exception {
        Kiosk k = new Kiosk();
        MailOrder o = paid(k, "S1400001", "gokou_mini_ll");
        k.tap("cancel_jijian_tv");
        k.type("mailsure_et", "1111");
        k.tap("sure_tv");
        // The first wrong try leaves two.
        assertEquals("寄件人手机号后4位不正确，您还可以输入2次", k.text("error_hint_tv"));
        // Closing and reopening the dialog keeps the count, so the next wrong try leaves one.
        k.tap("cancel_tv");
        k.tap("cancel_jijian_tv");
        k.type("mailsure_et", "1111");
        k.tap("sure_tv");
        assertEquals("寄件人手机号后4位不正确，您还可以输入1次", k.text("error_hint_tv"));
        k.type("mailsure_et", "1111");
        k.tap("sure_tv");
        // The third wrong try closes the dialog.
        assertNull(k.find("mailsure_et"));
        k.tap("sure_tv");
        assertNotNull(k.find("send_tv"));
        assertEquals("reserved", o.state);
    }
}

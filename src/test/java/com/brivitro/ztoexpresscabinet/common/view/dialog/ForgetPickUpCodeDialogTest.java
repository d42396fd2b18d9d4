/*
 * Walks the forgotten-pickup-code dialog on a 540 by 960 dp xhdpi screen. It opens the dialog from
 * the pickup screen, enters a phone number with no waiting parcels and asks for the code. The
 * gateway's answer must then show, and the phone field must be gone, which means the dialog
 * closed.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import static org.junit.Assert.assertNull;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.jobs.Recipient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class ForgetPickUpCodeDialogTest {

    @Test
    public void aNumberWithoutParcelsClosesTheDialogWithTheGatewaysAnswer() throws Exception {
        Kiosk k = new Recipient(false).k;
        k.tap("pick_up_tv");
        k.tap("forgot_userCode_tv");
        k.type("edit_input_phone", "13700000111");
        k.tap("tv_getuserCode");
        k.waitFor(() -> k.find("该手机号没有待取的快件") != null);
        assertNull(k.find("edit_input_phone"));
    }
}

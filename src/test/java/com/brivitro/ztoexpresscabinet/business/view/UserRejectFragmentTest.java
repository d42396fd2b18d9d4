/*
 * Walks the reject path from the pick-up page. An empty code gives a toast, and cancelling the
 * confirm sends no rejectSignByTakeCode. A wrong code that is confirmed leaves the code entry on
 * screen.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import static com.brivitro.ztoexpresscabinet.jobs.Recipient.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.ztoexpresscabinet.jobs.Recipient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w540dp-h960dp-xhdpi")
public class UserRejectFragmentTest {

    @Test
    public void emptyCodeIsRefusedCancelSendsNothingAndAWrongCodeStaysOnThePage() throws Exception {
        Recipient r = new Recipient(false);
        Kiosk k = r.k;
        long rejects = r.calls("rejectSignByTakeCode");
        k.tap("pick_up_tv");
        // Tapped twice; with no code typed, this ends in the empty-code toast checked below.
        k.tap("reject_tv");
        k.tap("reject_tv");
        assertEquals("请输入取件码", toast());
        k.type("billCode_et", "999999");
        k.tap("reject_tv");
        k.tap("cancel_tv");
        // Cancel must leave the reject call count where it started.
        assertEquals(rejects, r.calls("rejectSignByTakeCode"));
        r.read();
        k.tap("reject_tv");
        k.tap("sure_tv");
        k.waitFor(() -> toast().equals("取件码错误或已失效"));
        assertNotNull(k.find("billCode_et"));
    }
}

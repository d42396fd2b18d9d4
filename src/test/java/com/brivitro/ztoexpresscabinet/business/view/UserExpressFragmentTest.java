/*
 * Checks the pick-up-code page in two ways. A code reaches the gateway's takeOutByTakeCodeValidate
 * only once eight characters are typed. showPayResult maps each result code to a dialog title, or
 * shows the passed message as a toast.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserExpressFragmentTest {

    /**
     * Counts validate calls in the gateway's call log while holding the gateway's monitor, so the
     * list is read in a stable state while requests may still be arriving.
     */
    private static int sent(GatewayServer g) {
        synchronized (g) {
            return Collections.frequency(g.calls, "takeOutByTakeCodeValidate");
        }
    }

    @Test
    public void onlyAnEightCharacterCodeIsSent() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        GatewayServer g = k.standIns.gateway;
        k.tap("pick_up_tv");
        int before = sent(g);
        k.type("account_et", "1234567");
        // Waits until a scan of 7654321 goes through; the assert after it shows the scan did not
        // replace the seven typed characters.
        k.waitFor(() -> k.zhilai.scan("7654321"));
        assertEquals("1234567", k.text("account_et"));
        k.type("account_et", "12345670");
        k.waitFor(() -> k.screen().contains("取件码确认"));
        // Expects exactly one more validate call: the eight-character code sent one, and the
        // seven-character code and the scan sent none.
        assertEquals(before + 1, sent(g));
    }

    @Test
    public void eachErrorCodeShowsItsMessage() throws Exception {
        Kiosk k = new Kiosk();
        k.start();
        k.tap("pick_up_tv");
        UserExpressFragment f = (UserExpressFragment) k.activity().getFragmentManager().findFragmentById(R.id.right)
                .getChildFragmentManager().findFragmentById(R.id.main_content_rl);
        // Codes 404, 200008 and 200009 share one error title, X001 gives the timeout title, and
        // 200004 leads to the confirmation title.
        String[][] shown = {{"200004", "取件码确认"}, {"404", "取件码错误或走错柜机"}, {"200008", "取件码错误或走错柜机"},
                {"200009", "取件码错误或走错柜机"}, {"X001", "网络超时"}};
        for (String[] s : shown) {
            f.showPayResult(s[0], "m");
            assertEquals(s[0], s[1], k.text("title_tv"));
            k.tap("sure_tv");
        }
        // A code not listed above, here 300, shows the passed message as a toast instead of a
        // dialog.
        f.showPayResult("300", "服务繁忙");
        assertEquals("服务繁忙", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
    }
}

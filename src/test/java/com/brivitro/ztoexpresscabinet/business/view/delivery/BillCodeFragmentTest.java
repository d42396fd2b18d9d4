/*
 * Brings a logged-in courier to the waybill page of box A02 before each test. Each test feeds a
 * waybill by scan or keypad and reads back the mobile the gateway stored once the box opens. One
 * test shows that dashes are stripped from a scanned code and that a ten-digit phone is refused
 * before any validate call. The other fills a secret waybill's hidden digits on the keypad.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.courier;
import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.dispatch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The waybill and receiver phone the courier gives before a box opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class BillCodeFragmentTest {
    /**
     * Set fresh by toWaybill before each test; parcel() reads g's parcels after waiting on k's
     * locker.
     */
    Kiosk k;
    GatewayServer g;

    @Before
    public void toWaybill() throws Exception {
        // Empties the boxes first so A02 is free to dispatch.
        new CourierJobsTest().emptyBoxes();
        k = courier("13800000001");
        g = k.standIns.gateway;
        dispatch(k, "A02");
        k.tap("A02");
        k.waitFor(() -> k.find("billCode_et") != null);
    }

    /**
     * Waits for A02's door to open, then searches the gateway's parcels for the bill code; it
     * returns null when no parcel has that code.
     */
    GatewayServer.Parcel parcel(String bill) {
        k.waitFor(() -> k.zhilai.isOpen("A02"));
        for (GatewayServer.Parcel p : g.parcels.values()) if (p.billCode.equals(bill)) return p;
        return null;
    }

    @Test
    public void scannedWaybillLosesItsDashesAndThePhoneNeedsElevenDigits() throws Exception {
        g.addWaybill("YT17000002", "13700000002", "Wu Di", "YTO", false);
        k.waitFor(() -> k.zhilai.scan("YT-1700-0002"));
        k.waitFor(() -> k.text("phone_et").equals("13700000002"));
        assertEquals("YT17000002", k.text("billCode_et"));
        // Records the call log's size, so the sublist below holds only the calls made after the
        // bad phone.
        int calls = g.calls.size();
        k.type("phone_et", "1370000009");
        k.tap("sure_tv");
        assertEquals("手机号格式错误", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());
        assertFalse(g.calls.subList(calls, g.calls.size()).contains("cabinetDeliverVisualizationValidateV4"));
        k.type("phone_et", "13700000099");
        // Lets 600 ms pass by the wall clock, not by a condition, before tapping sure_tv again.
        long t = System.currentTimeMillis() + 600;
        k.waitFor(() -> System.currentTimeMillis() > t);
        k.tap("sure_tv");
        assertEquals("13700000099", parcel("YT17000002").mobile);
    }

    @Test
    public void aSecretWaybillsHiddenDigitsAreTypedOnTheKeypad() throws Exception {
        g.addWaybill("YT17000003", "13712345678", "Xu Jing", "YTO", true);
        k.waitFor(() -> k.zhilai.scan("YT17000003"));
        k.waitFor(() -> k.find("cancel_tv") != null);
        k.tap("cancel_tv");
        // Only 137 is shown. Keys 1, 2, 3 and 4 fill the hidden four digits, and the stored
        // 13712345678 shows that the last four digits, 5678, came from the waybill.
        assertEquals("137", k.text("phone_1") + k.text("phone_2") + k.text("phone_3"));
        for (String key : new String[]{"number1", "number2", "number3", "number4"}) k.tap(key);
        k.tap("sure_tv");
        assertEquals("13712345678", parcel("YT17000003").mobile);
    }
}

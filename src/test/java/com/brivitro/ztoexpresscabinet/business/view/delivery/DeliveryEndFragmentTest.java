/*
 * Opens box A04 for a waybill and finishes delivery with the door still open. The "格口未关闭" dialog
 * must appear and the gateway parcel must stay opening. Once the door is closed, finishing again
 * must store the parcel.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.courier;
import static com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest.open;
import static org.junit.Assert.assertEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.gateway.GatewayServer;
import com.brivitro.ztoexpresscabinet.jobs.CourierJobsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp")
public class DeliveryEndFragmentTest {

    @Test
    public void aDoorLeftOpenHoldsTheDeliveryBack() throws Exception {
        new CourierJobsTest().emptyBoxes();
        Kiosk k = courier("13800000001");
        k.standIns.gateway.addWaybill("YT1700000004", "13700000004", "Ma Li", "YTO", false);
        GatewayServer.Parcel p = open(k, "A04", "YT1700000004");
        k.tap("delivery_end_sure_tv");
        k.waitFor(() -> k.find("格口未关闭") != null);
        // The parcel is still opening, so nothing was stored on the gateway while the door stood
        // open.
        assertEquals("opening", p.state);
        k.tap("sure_tv");
        // The door is shut on the locker before the second finish.
        k.zhilai.closeDoor("A04");
        k.tap("delivery_end_sure_tv");
        k.waitFor(() -> "stored".equals(p.state));
    }
}

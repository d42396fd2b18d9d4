package com.brivitro.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void applicationRegistersWithThePushServerAndSendsReceipts() throws Exception {
        Kiosk k = new Kiosk();
        PushServer push = k.standIns.push;
        k.waitFor(() -> !PushManager.getInstance().getRegisterId().isEmpty());
        String id = PushManager.getInstance().getRegisterId();
        assertTrue(push.devices.containsKey(id));

        PushManager.getInstance().sendReceipt("77", "", 1, "mqtt");
        k.waitFor(() -> !push.receipts.isEmpty());
        assertEquals("77", push.receipts.get(0).get("msgId").getAsString());
        assertEquals(id, push.receipts.get(0).get("registrationId").getAsString());
    }
}

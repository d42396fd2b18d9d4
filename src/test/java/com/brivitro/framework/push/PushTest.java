package com.brivitro.framework.push;

import static org.junit.Assert.assertEquals;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.DeviceIdProvider;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void applicationRegistersWithThePushServerAndSendsReceipts() throws Exception {
        Kiosk k = new Kiosk();
        PushServer push = k.standIns.push;
        String device = DeviceIdProvider.getDeviceId(RuntimeEnvironment.getApplication());
        k.waitFor(() -> push.devices.containsKey(PushManager.getInstance().getRegisterId())
                && device.equals(push.devices.get(PushManager.getInstance().getRegisterId()).get("deviceId").getAsString()));
        String id = PushManager.getInstance().getRegisterId();

        push.receipts.clear();
        PushManager.getInstance().sendReceipt("77", "", 1, "mqtt");
        k.waitFor(() -> !push.receipts.isEmpty());
        assertEquals("77", push.receipts.get(0).get("msgId").getAsString());
        assertEquals(id, push.receipts.get(0).get("registrationId").getAsString());
    }
}

package com.brivitro.framework.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivitro.framework.push.base.LegoPushMessageActivity;

import com.brivitro.kiosk.Kiosk;
import com.brivitro.stubs.push.PushServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        // getRegisterId() is read again on each poll, because registration may finish after the
        // Kiosk starts; the stored record's deviceId must equal this device's id.
        k.waitFor(() -> push.devices.containsKey(PushManager.getInstance().getRegisterId())
                && device.equals(push.devices.get(PushManager.getInstance().getRegisterId()).get("deviceId").getAsString()));
        String id = PushManager.getInstance().getRegisterId();

        // Clears the receipts sent around registration, so index 0 is the receipt sent on the next
        // line.
        push.receipts.clear();
        PushManager.getInstance().sendReceipt("77", "", 1, "mqtt");
        k.waitFor(() -> !push.receipts.isEmpty());
        assertEquals("77", push.receipts.get(0).get("msgId").getAsString());
        assertEquals(id, push.receipts.get(0).get("registrationId").getAsString());
    }

    @Test
    public void aTappedNotificationWhoseExtrasAreNoJsonObjectIsStillHandled() throws Exception {
        new Kiosk();
        // Both the empty string and plain text fail to parse as a JSON object.
        for (String extras : new String[]{"", "plain text"}) {
            Intent tap = new Intent(RuntimeEnvironment.getApplication(), LegoPushMessageActivity.class).putExtra("notificationExtras", extras);
            // The extras value is the assertion message, so a failure names its case.
            assertTrue(extras, Robolectric.buildActivity(LegoPushMessageActivity.class, tap).setup().get().isFinishing());
        }
    }
}

/*
 * Receives callbacks from the Vivo push service and writes each one to the debug log. Pass-through
 * message text, notification clicks and registration ids are logged but not handed to any other
 * part of the app.
 */
package com.brivitro.vivo.push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.brivitro.framework.push.PushLog;

/**
 * Vivo系统内部推送消息通知结果回调广播
 */
public class VivoBroadcastReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage unvarnishedMessage) {
        PushLog.logDebug("VivoBroadcastReceiver, onTransmissionMessage message=" + unvarnishedMessage.getMessage());
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage)
    {
        PushLog.logDebug("VivoBroadcastReceiver, onNotificationMessageClicked");
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // The id is only logged here; the id used by the app is stored by VivoPushChannel's
        // turnOnPush callback.
        PushLog.logDebug("VivoBroadcastReceiver, onReceiveRegId regId=" + regId);
    }
}

// Stand-in for Xiaomi MiPush's PushMessageReceiver (com.xiaomi.mipush.sdk): the app's receiver
// of the ACTION broadcasts that MiPushClient sends. Its "event" extra picks the callback: "command"
// (with command, arguments, result_code) reaches onCommandResult and, for "register",
// onReceiveRegisterResult; "pass_through", "arrived" and "clicked" carry a MiPushMessage.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String event = extras == null ? null : extras.getString("event");
        if ("command".equals(event)) {
            MiPushCommandMessage m = new MiPushCommandMessage(extras.getString("command"),
                    extras.getStringArrayList("arguments"), extras.getLong("result_code"));
            onCommandResult(context, m);
            if ("register".equals(m.getCommand())) {
                onReceiveRegisterResult(context, m);
            }
        } else if ("pass_through".equals(event)) {
            onReceivePassThroughMessage(context, new MiPushMessage(extras));
        } else if ("arrived".equals(event)) {
            onNotificationMessageArrived(context, new MiPushMessage(extras));
        } else if ("clicked".equals(event)) {
            onNotificationMessageClicked(context, new MiPushMessage(extras));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}

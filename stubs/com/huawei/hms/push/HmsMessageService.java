// Stand-in for Huawei HMS Push's HmsMessageService (com.huawei.hms.push), for the project's
// Huawei push channel: the app's service that the push cloud starts with an intent of ACTION;
// an intent with a "new_token" extra reaches onNewToken, any other one onMessageReceived.
// send() is the cloud's side: it starts the app's service declaring ACTION with the message.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String ACTION = "com.huawei.push.action.MESSAGING_EVENT";

    public static void send(Context context, RemoteMessage message) {
        context.startService(new Intent(ACTION).setPackage(context.getPackageName()).putExtras(message.bundle));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null && extras.containsKey("new_token")) {
            onNewToken(extras.getString("new_token"));
        } else if (extras != null) {
            onMessageReceived(new RemoteMessage(extras));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onMessageSent(String msgId) {
    }

    public void onSendError(String msgId, Exception exception) {
    }
}

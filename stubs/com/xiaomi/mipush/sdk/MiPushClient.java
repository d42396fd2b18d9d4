// Stand-in for Xiaomi MiPush's MiPushClient (com.xiaomi.mipush.sdk), for the project's Xiaomi
// push channel: registerPush makes the registration id on this machine (kept in the app's
// preferences) and reports it to the app's PushMessageReceiver as the "register" command result.
// send() is the push cloud's side: it delivers a message to that receiver ("pass_through",
// "arrived" or "clicked").
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences("mipush", Context.MODE_PRIVATE);
        String regId = prefs.getString(appId, null);
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appId, regId).apply();
        }
        ArrayList<String> args = new ArrayList<>();
        args.add(regId);
        broadcast(context, new Intent(PushMessageReceiver.ACTION).putExtra("event", "command")
                .putExtra("command", "register").putStringArrayListExtra("arguments", args).putExtra("result_code", 0L));
    }

    public static void send(Context context, String event, Bundle message) {
        broadcast(context, new Intent(PushMessageReceiver.ACTION).putExtras(message).putExtra("event", event));
    }

    private static void broadcast(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }
}

// Stand-in for vivo Push's PushClient (com.vivo.push), for the project's vivo push channel: after
// initialize(), turnOnPush makes the registration id on this machine (kept in the app's
// preferences), reports state 0 to the listener on the main thread and the id to the app's
// OpenClientPushMessageReceiver; before initialize() it reports state 1. sendMessage() is the push
// cloud's side: it delivers a pass-through message to that receiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** The stand-in cloud serves every device. */
    public boolean isSupport() {
        return true;
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(final IPushActionListener listener) {
        if (initialized && getRegId() == null) {
            prefs().edit().putString("reg_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        final String regId = initialized ? getRegId() : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onStateChanged(regId != null ? 0 : 1);
            }
            if (regId != null) {
                broadcast(new Intent().putExtra("reg_id", regId));
            }
        });
    }

    public String getRegId() {
        return prefs().getString("reg_id", null);
    }

    public void sendMessage(String message) {
        broadcast(new Intent().putExtra("message", message));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("vivo_push", Context.MODE_PRIVATE);
    }

    private void broadcast(Intent intent) {
        context.sendBroadcast(intent.setAction(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName()));
    }
}

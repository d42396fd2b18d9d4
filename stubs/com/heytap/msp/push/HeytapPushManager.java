// Stand-in for OPPO/Heytap Push's HeytapPushManager (com.heytap.msp.push), for the project's OPPO
// push channel: once init() has run, push is supported and register makes the register id on this
// machine (kept in the app's preferences) and reports it, code 0, to the callback on the main
// thread; requestNotificationPermission opens the app's notification settings when notifications
// are off.
package com.heytap.msp.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static Context context;

    public static void init(Context ctx, boolean debug) {
        context = ctx.getApplicationContext();
    }

    public static boolean isSupportPush() {
        return context != null;
    }

    public static void register(Context ctx, String appKey, String appSecret, final ICallBackResultService callback) {
        SharedPreferences prefs = ctx.getSharedPreferences("heytap_push", Context.MODE_PRIVATE);
        String id = prefs.getString(appKey, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(appKey, id).apply();
        }
        final String registerId = id;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onRegister(0, registerId);
            }
        });
    }

    public static void requestNotificationPermission() {
        if (context != null && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

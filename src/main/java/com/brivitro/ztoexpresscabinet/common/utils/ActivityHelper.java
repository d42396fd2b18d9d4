package com.brivitro.ztoexpresscabinet.common.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

public class ActivityHelper {

    /**
     * Ends this process and has the launcher activity started again one second later.
     */
    public static void restartApp(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        PendingIntent pending = PendingIntent.getActivity(activity, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarm = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarm.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, pending);
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Reboots the whole machine. This needs the system REBOOT permission; without it the failure
     * is only printed.
     */
    public static void restart(Activity activity) {
        try {
            ((PowerManager) activity.getSystemService(Context.POWER_SERVICE)).reboot(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

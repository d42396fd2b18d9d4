/*
 * Runs tasks on the main thread through one Handler on the main Looper, created lazily under a
 * class lock on the first post; post is postDelayed with zero delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadUtils {

    private static Handler mainHandler;

    public static void post(Runnable task) {
        postDelayed(task, 0);
    }

    public static void postDelayed(Runnable task, long delayInMs) {
        synchronized (MainThreadUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }

        mainHandler.postDelayed(task, delayInMs);
    }// 使用Handler切换到主线程执行任务

}

/*
 * Moves work between a shared cached thread pool and an Activity's UI thread. runInBackground
 * reads from a SerialChannel on a pool thread, then passes that text to the same channel's write
 * on the UI thread. If the read failed, write gets the exception text instead. showToast shows a
 * short Toast directly when called on the main thread and posts it to the UI thread otherwise.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncRunner {
    /**
     * A cached pool creates threads as needed, so concurrent runInBackground calls each get a
     * thread and do not wait on one another.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public static void showToast(String s, Activity activity) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
        } else {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public static void runInBackground(final SerialChannel mCallback, final Activity activity) {
        executor.execute(new Runnable() {
            public void run() {
                String s;
                try {
                    s = mCallback.read();
                } catch (Exception e) {
                    s = e.toString();
                    e.printStackTrace();
                }
                final String finalS = s;
                // With a null activity the read still runs, but its result is dropped and write is
                // never called.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            try {
                                mCallback.write(finalS);
                            } catch (Exception e) {
                                showToast("异常：" + e, activity);
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

}

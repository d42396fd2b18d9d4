/*
 * Wraps a HandlerThread so work can be posted, delayed and cancelled on one background thread. The
 * thread is named by the caller, or work_queue_thread if the name is empty or null. An uncaught
 * exception on that thread prints its trace and starts a fresh thread and Handler. The old thread
 * is quit and its pending callbacks removed only if it is dead or interrupted.
 */
package app.util;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

public class WorkerThread {

    private Handler handler;
    private String threadName = "work_queue_thread";
    private HandlerThread thread;

    private final Thread.UncaughtExceptionHandler exceptionHandler = new Thread.UncaughtExceptionHandler() {

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            e.printStackTrace();
            // Here this is the handler object, so the lock is held per WorkerThread instance.
            // Quitting and removal act on the old thread and Handler, before startThread replaces
            // them.
            synchronized (this) {
                // 启动线程保护
                if (handler != null) {
                    if (!thread.isAlive() || thread.isInterrupted()) {
                        quitThread();
                        removeAllCallbacks();
                    }
                }
                startThread();
            }
        }
    };


    private WorkerThread(String name) {
        if (!TextUtils.isEmpty(name)) {
            threadName = name;
        }
        startThread();
    }

    private void startThread() {
        thread = new HandlerThread(
                threadName);
        thread.start();
        thread.setUncaughtExceptionHandler(exceptionHandler);
        // getLooper blocks until the new thread has created its Looper, so the handler is usable
        // as soon as startThread returns.
        handler = new Handler(thread.getLooper());
    }

    public static WorkerThread create(String name) {
        return new WorkerThread(name);
    }

    public void post(Runnable r) {
        if (r != null) {
            handler.post(r);
        }
    }

    public void postDelayed(Runnable r, long time) {
        if (r != null) {
            handler.postDelayed(r, time);
        }
    }

    public void removeCallback(Runnable r) {
        if (r != null) {
            handler.removeCallbacks(r);
        }
    }

    public void removeAllCallbacks() {
        handler.removeCallbacksAndMessages(null);
    }

    public void quitThread() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
    }
}

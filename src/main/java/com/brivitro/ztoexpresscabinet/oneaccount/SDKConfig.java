/*
 * Static holder for the account SDK's settings: environment, app id, application context,
 * token-expiry callback and a shared executor. init must be called with a context and callback
 * before getAppContext or getCallback return anything useful. init also starts
 * ConfigRequester.fetchConfig.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import android.content.Context;
import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.oneaccount.configrequest.ConfigRequester;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SDKConfig {
    static Environment environment = Environment.DEV;
    private static String appId = "YOUR_DEFAULT_APP_ID";

    private static LinkedBlockingQueue<Runnable> overflowQueue;
    private static ThreadPoolExecutor overflowExecutor;

    private static Context appContext;
    private static Callback callback;

    /**
     * A SynchronousQueue holds no tasks, so each task gets a thread at once, up to 12 running
     * together. When all 12 are busy, the rejection handler lazily creates a 3-thread overflow
     * pool with an unbounded queue and runs the task there. Extra tasks are therefore queued
     * rather than refused.
     */
    static Executor executor = new ThreadPoolExecutor(3, 12, 5L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Here this is the single anonymous handler instance, so the lock makes sure the
            // overflow pool is created only once.
            synchronized (this) {
                if (overflowExecutor == null) {
                    overflowQueue = new LinkedBlockingQueue<>();
                    overflowExecutor = new ThreadPoolExecutor(3, 3, 5L, TimeUnit.SECONDS, overflowQueue);
                    overflowExecutor.allowCoreThreadTimeOut(true);
                }
            }
            overflowExecutor.execute(r);
        }
    });

    public static void setEnvironment(Environment environment) {
        if (environment == null) {
            throw new NullPointerException("environment == null");
        }
        SDKConfig.environment = environment;
    }

    public static void init(Context context, String appId, Callback callback) {
        if (context == null || callback == null) {
            throw new NullPointerException("context == null || callback == null");
        }
        appContext = context.getApplicationContext();
        // A null or empty appId keeps the previous value, which starts as the built-in default.
        if (!TextUtils.isEmpty(appId)) {
            SDKConfig.appId = appId;
        }
        SDKConfig.callback = callback;

        ConfigRequester.fetchConfig();
    }


    public static Context getAppContext() {
        return appContext;
    }

    public static String getAppId() {
        return appId;
    }

    public enum Environment {
        DEV, PRO
    }

    public static Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onTokenExpired();
    }
}

/*
 * Finds the process Application through ActivityThread on first use and caches it, and runs tasks
 * on the main thread.
 */
package com.brivitro.utils.ztobaseutils.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The process's Application, found through ActivityThread, and a main-thread handler.
 */
public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Application application;
    /**
     * Bound to the main looper when the class loads, so tasks posted from any thread run on the
     * main thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    @SuppressLint("PrivateApi")
    public static Context getContext() {
        if (application == null) {
            try {
                // A reflective call to a hidden framework method; its result is cached, so the
                // lookup happens only while the field is null.
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // Any reflection failure becomes an unchecked exception, so callers always get a
                // non-null context or an exception.
                throw new IllegalStateException("no application", e);
            }
        }
        return application;
    }

    /**
     * Delay in milliseconds.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }
}

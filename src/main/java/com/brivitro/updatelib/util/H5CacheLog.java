/*
 * Writes debug messages to the Android log under one fixed tag, and only while UpdateConfig.debug
 * is set.
 */
package com.brivitro.updatelib.util;

import android.util.Log;

import app.update.config.UpdateConfig;

public class H5CacheLog {
    private static String TAG = "H5LocalCacheSdk";

    public static void logDebug(String log) {
        if (UpdateConfig.debug) {
            Log.d(TAG, log);
        }
    }
}

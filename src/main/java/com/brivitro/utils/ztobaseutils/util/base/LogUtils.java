/*
 * Writes debug-level messages to logcat under the fixed tag "LogUtils".
 */
package com.brivitro.utils.ztobaseutils.util.base;

import android.util.Log;

public class LogUtils {

    public static void print(String msg) {
        Log.d("LogUtils", msg);
    }
}

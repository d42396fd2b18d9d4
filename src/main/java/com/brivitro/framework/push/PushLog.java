/*
 * Static helpers that write debug and error messages to the Android log under one shared tag, and
 * only while debugEnabled is true.
 */
package com.brivitro.framework.push;

import android.util.Log;

/**
 * 推送专用Log调试方法类
 */
public class PushLog {

    public static String tag = "lego-push";

    public static boolean debugEnabled = false;

    public static void logDebug(String msg) {
        if(debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String msg){
        if(debugEnabled) {
            Log.e(tag, msg);
        }
    }
}

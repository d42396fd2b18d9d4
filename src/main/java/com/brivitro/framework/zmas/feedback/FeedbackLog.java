/*
 * Writes a debug line under TAG, but only when enabled is true and the message is non-empty.
 */
package com.brivitro.framework.zmas.feedback;

import android.text.TextUtils;
import android.util.Log;

/**
 * des:日志工具类
 *
 */

public class FeedbackLog {
    public static boolean enabled = false;
    public static String TAG = "lego-opinion";

    public static void log(String msg) {
        if (enabled && !TextUtils.isEmpty(msg)) {
            Log.d(TAG, msg);
        }
    }
}

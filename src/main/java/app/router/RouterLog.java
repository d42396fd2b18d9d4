/*
 * Thin wrapper over android.util.Log under one shared tag; both methods print nothing unless the
 * static debug flag is true.
 */
package app.router;

import android.util.Log;

public class RouterLog {

    public static boolean debug = false;
    public static String tag = "lego-router";

    public static void logDebug(String log) {
        if (debug) {
            Log.d(tag, log);
        }
    }

    public static void logError(String log) {
        if (debug) {
            Log.e(tag, log);
        }
    }
}

/*
 * Writes messages to Logcat under the tag lego-log only in debug mode, and always reports them to
 * StatsLogger, with level 0 unless one is given.
 */
package app.log;

import android.util.Log;

import app.stats.CommonParams;
import app.stats.StatsLogger;

public class Logger {

    public static void log(String msg, String moduleId, String type){
        log(msg,moduleId,type,0);
    }

    public static void log(String msg, String moduleId, String type, int level){
        if(CommonParams.getInstance().isDebug()){
            Log.v("lego-log",msg);
        }
        StatsLogger.report(msg, type, moduleId, level);
    }

}

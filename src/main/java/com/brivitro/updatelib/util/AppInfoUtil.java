package com.brivitro.updatelib.util;

import android.content.Context;

public class AppInfoUtil {

    /**
     * The installed version name of this app; a missing package gives "".
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            H5CacheLog.logDebug(e.toString());
            return "";
        }
    }
}

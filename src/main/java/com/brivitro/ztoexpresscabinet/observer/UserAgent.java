/*
 * Builds a user-agent string from the Android release, device model, the fixed type "box" and the
 * app's version name, for example "Android:9 ;M1 ;box; Version 2.0".
 */
package com.brivitro.ztoexpresscabinet.observer;

import android.os.Build;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;

public class UserAgent {
    public static String build() {
        String type = "box";
        return "Android:" + Build.VERSION.RELEASE + " ;" +
                "" + Build.MODEL + " ;" + type +"; Version " +
                ApkPackageParser.getVersionName(ZTOECApplication.getInstance());
    }
}

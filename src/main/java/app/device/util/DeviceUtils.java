/*
 * Reads device identity values: the secure-settings Android ID, never returned as null, and a name
 * built from brand and model.
 */
package app.device.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * 设备相关工具
 */

public class DeviceUtils {

    /**
     * 获取手机唯一标识 deviceId
     *
     * @param context Context
     * @return 手机唯一标识
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = null;
        if (context != null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId == null ? "" : androidId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public static String getDeviceName() {
        // Trims, then removes every remaining space, so brand "acme" and model " X 10 Pro " give
        // "acme_X10Pro".
        String trim = Build.MODEL.trim().replaceAll(" ", "");
        return Build.BRAND + "_" + trim;
    }
}

package app.statusbar2;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * 系统ROM判断
 */
public class RomUtils {

    /**
     * android.os.SystemProperties.get, or "" where it can't be read.
     */
    protected static String prop(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Throwable t) {
            return "";
        }
    }

    public static boolean isMiui() {
        return !TextUtils.isEmpty(prop("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    public static boolean isEmui() {
        return !TextUtils.isEmpty(prop("ro.build.version.emui"));
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Below 6.0 only MIUI and Flyme have their own API for dark status bar icons.
     */
    public static boolean isUnsupportedRom() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M && !isMiui() && !isFlyme();
    }

    /**
     * Tablets (smallest width 600dp and more) may use a taller status bar.
     */
    public static boolean isLargeStatusBar() {
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}

/*
 * Reports whether the device runs Android P or later; StatusBarUtils uses this to decide whether
 * to apply the display cutout mode before changing the status bar.
 */
package app.statusbar;

import android.graphics.Rect;
import android.os.Build;

public class NotchUtils {

    private static Boolean darkModeCache = null;

    private static Rect topCutoutRect = null;
    private static Rect bottomCutoutRect = null;
    private static Rect leftCutoutRect = null;
    private static Rect rightCutoutRect = null;

    private static int[] screenLocation = null;

    private static Boolean notchCache = null;


    /**
     * 是否是 Android P 及以上
     * @return boolean
     */
    public static boolean isPOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }
}

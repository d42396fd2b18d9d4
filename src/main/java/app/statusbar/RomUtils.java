package app.statusbar;

import android.os.Build;
import android.view.WindowManager;

/**
 * ROM traits that decide how the status bar can be coloured and its icons darkened.
 */
public class RomUtils extends app.statusbar2.RomUtils {

    private static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * OPPO and vivo lay content under a translucent status bar correctly only from 8.0 on.
     */
    public static boolean needsOreoForImmersive() {
        return isOppo() || isVivo();
    }

    /**
     * EMUI 3.x ignores the status bar colour and only takes the translucent flag.
     */
    public static boolean forcesTranslucentStatus() {
        return prop("ro.build.version.emui").contains("EmotionUI_3");
    }

    /**
     * Before 5.0 there is no status bar colour, only translucency.
     */
    public static boolean prefersTranslucentStatus() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean blocksLightStatusBar() {
        return isUnsupportedRom();
    }

    /**
     * EMUI tints its own status bar, so the transparent 6.0 path is not used there.
     */
    public static boolean hasCustomStatusBar() {
        return isEmui();
    }

    /**
     * MIUI's Window.setExtraFlags(int, int).
     */
    public static boolean supportsExtraFlags() {
        try {
            Class.forName("com.android.internal.policy.PhoneWindow").getMethod("setExtraFlags", int.class, int.class);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Flyme's WindowManager.LayoutParams.MEIZU_FLAG_DARK_STATUS_BAR_ICON.
     */
    public static boolean supportsDarkModeFlag() {
        try {
            WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static boolean supportsStatusBarDarkMode() {
        return isFlyme();
    }

    public static boolean supportsMiuiLayoutParams() {
        return hasClass("android.view.MiuiWindowManager$LayoutParams");
    }
}

/*
 * Switches the status bar between dark icons ("light" mode) and the default, using vendor
 * reflection or the platform flag, and works out the status bar's pixel height. setLightStatusBar
 * tries the paths in turn and stores the first that succeeds in the static darkModeType. Later
 * calls to setLightStatusBar and clearLightStatusBar reuse that stored path without probing again.
 * setFlymeLightStatusBar also applies the platform flag, and setMarshmallowLightStatusBar also
 * applies the reflected flag when RomUtils.isMiui() is true. The height is read once by reflection
 * on internal dimension resources and cached, with a 25dp fallback; all state is static and shared
 * by every Activity.
 */
package app.statusbar2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {
    /**
     * -1 means unset. When set, initStatusBarHeight uses it instead of the display density for the
     * 25dp fallback; for example, scale 3 gives (int)(75 + 0.5) = 75.
     */
    public static float scale = -1;
    public static float defaultScale = -1;
    /**
     * -1 means not computed yet. After initStatusBarHeight it holds a pixel height, or 0 when a
     * full-screen window reported an oversized value.
     */
    private static int statusBarHeight = -1;
    //1:miui,2:flyme,3:6.0
    private static int darkModeType = 0;

    /**
     * 设置状态栏为亮色模式（深色字体）
     */
    public static boolean setLightStatusBar(Activity activity) {
        // A null activity returns false without touching darkModeType.
        if (activity == null) {
            return false;
        }
        // Unsupported ROMs are rejected even when a path was cached earlier.
        if (RomUtils.isUnsupportedRom()) {
            return false;
        }
        //使用上次设置成功的darkModeType
        if (darkModeType != 0) {
            // The result comes only from the cached path. A failure here does not reset
            // darkModeType, so the other paths are not retried.
            return setLightStatusBarByType(activity, darkModeType);
        }
        // Below KitKat no path is tried and darkModeType stays 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        // isStatusBarDarkModeSupported also returns true for the Flyme, EMUI, Oppo and Vivo
        // checks, where setMiuiLightStatusBar's reflection fails and control falls through to
        // setFlymeLightStatusBar. On RomUtils.isMiui() devices at M or later the first test is
        // false, so the platform branch below is reached.
        if (isStatusBarDarkModeSupported() && setMiuiLightStatusBar(activity.getWindow(), true)) {
            //miui
            darkModeType = 1;
            return true;
        } else if (setFlymeLightStatusBar(activity.getWindow(), true)) {
            //flyme
            darkModeType = 2;
            return true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0
            setMarshmallowLightStatusBar(activity.getWindow(), true);
            // setMarshmallowLightStatusBar always returns true, so its result is not checked.
            darkModeType = 3;
            return true;
        }
        // Reached only on KitKat up to below M, when neither reflection path succeeded.
        return false;
    }

    /**
     * 根据darkModeType设置状态栏为亮色模式
     */
    private static boolean setLightStatusBarByType(Activity activity, int darkModeType) {
        // The parameter shadows the static field. Its values are the ones setLightStatusBar
        // stores.
        if (darkModeType == 1) {
            //miui
            return setMiuiLightStatusBar(activity.getWindow(), true);
        } else if (darkModeType == 2) {
            //flyme
            return setFlymeLightStatusBar(activity.getWindow(), true);
        } else if (darkModeType == 3) {
            //6.0
            return setMarshmallowLightStatusBar(activity.getWindow(), true);
        }
        // An unknown type reports failure.
        return false;
    }

    /**
     * 清除状态栏亮色模式
     */
    public static boolean clearLightStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // Nothing was ever applied, so clearing is reported as success.
        if (darkModeType == 0) {
            return true;
        } else if (darkModeType == 1) {
            //miui
            return setMiuiLightStatusBar(activity.getWindow(), false);
        } else if (darkModeType == 2) {
            //flyme
            return setFlymeLightStatusBar(activity.getWindow(), false);
        } else if (darkModeType == 3) {
            //6.0
            return setMarshmallowLightStatusBar(activity.getWindow(), false);
        }
        // Unknown stored values are also treated as success.
        return true;
    }

    /**
     * 给flags保留当前已设置的全屏、导航栏等标识
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static int addLightFlags(Window window, int lightModeFlag) {
        // Each call ORs in a flag only if the decor view currently has it. This lets
        // setSystemUiVisibility keep the existing full-screen, hidden-navigation and immersive
        // state instead of wiping it.
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_FULLSCREEN);
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        lightModeFlag = addFlagIfSet(window, lightModeFlag, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return lightModeFlag;
    }

    /**
     * 当前窗口已设置targetFlag时，给flags增加该标识
     */
    public static int addFlagIfSet(Window window, int lightModeFlag, int targetFlag) {
        // Re-reads the current visibility on every call, so each check sees the live window state.
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        // All bits of targetFlag must already be set. For these single-bit flags that means the
        // flag is on.
        if ((systemUiVisibility & targetFlag) == targetFlag) {
            lightModeFlag |= targetFlag;
        }
        return lightModeFlag;
    }

    /**
     * 6.0修改黑字模式
     *
     * @param lightModeEnable 是否设置黑色字体
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setMarshmallowLightStatusBar(Window window, boolean lightModeEnable) {
        View decorView = window.getDecorView();
        // Disabling uses LAYOUT_STABLE as the base, so LIGHT_STATUS_BAR is left out and cleared.
        // Example: current FULLSCREEN|LIGHT_STATUS_BAR with enable false gives
        // LAYOUT_STABLE|FULLSCREEN.
        int lightModeFlag = lightModeEnable ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        lightModeFlag = addLightFlags(window, lightModeFlag);
        // Replaces the whole visibility value. Flags not copied by addLightFlags are dropped.
        decorView.setSystemUiVisibility(lightModeFlag);
        // The reflected flag is applied too, so both mechanisms agree. Its result is ignored.
        if (RomUtils.isMiui()) {
            //miui额外做适配
            setMiuiLightStatusBar(window, lightModeEnable);
        }
        // Always true, whatever the SDK level.
        return true;
    }

    /**
     * 修改miui状态栏黑字模式
     *
     * @param dark 黑色字体：true
     */
    public static boolean setMiuiLightStatusBar(Window window, boolean dark) {
        // Stays false when window is null or any reflective step throws.
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                // The Class object is passed as the receiver, which works only for a static field.
                // Otherwise getInt throws and the method returns false.
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                //只需要miui特殊标识字体变黑
                if (dark) {
                    // The second argument is darkModeFlag in both branches; only the first
                    // argument differs between setting and clearing.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                // Reached only when every reflective step succeeded.
                result = true;
            } catch (Exception e) {
                //非miui系统反射失败，返回false
            }
        }
        return result;
    }

    /**
     * 是否支持状态栏变色
     */
    private static boolean isStatusBarDarkModeSupported() {
        // Returns true for RomUtils.isMiui() below M, or for any of the four other RomUtils checks
        // on any SDK level.
        boolean miui = RomUtils.isMiui();
        if (miui && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        boolean isSupported = false;
        if (RomUtils.isFlyme() || RomUtils.isEmui() || RomUtils.isOppo() || RomUtils.isVivo()) {
            isSupported = true;
        }
        return isSupported;
    }

    /**
     * 设置flyme字体颜色
     */
    public static boolean setFlymeLightStatusBar(Window window, boolean dark) {
        // Stays false when window is null or reflection fails.
        boolean result = false;
        if (window != null) {
            //先设置6.0的黑色字体标识，结合下面的flyme标识，修改为flyme黑色字体
            setMarshmallowLightStatusBar(window, dark);
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // A missing field throws NoSuchFieldException, which is caught, so the result is
                // false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                //flyme黑色字体标识
                int bit = darkFlag.getInt(null);
                // Read from this window's own attributes object, so other bits already set in it
                // are preserved.
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // Sets or clears only the dark-icon bit. Example: value 0b0100 with bit 0b0001
                    // gives 0b0101 when dark and 0b0100 when cleared.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The window picks up the changed attributes only after setAttributes.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {
                //非flyme系统反射失败，返回false
            }
        }
        return result;
    }

    /**
     * 返回系统状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        // Lazy one-time initialisation. Once statusBarHeight leaves -1, including when it is set
        // to 0, it is never recomputed.
        if (statusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        // 0 means the full-screen check zeroed the height, so 25dp is computed at the current
        // density. Example: density 2.75 gives (int)(68.75 + 0.5) = 69.
        return statusBarHeight == 0 ? dpToPx(context, 25) : statusBarHeight;
    }

    /**
     * 初始化statusBarHeight
     */
    private static void initStatusBarHeight(Context context) {
        Field field = null;
        Object obj = null;
        try {
            // The instance only has to be non-null for the check below; the value is read through
            // it.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            obj = clazz.newInstance();
            // The large variant is tried first. If it fails, the error is logged and
            // status_bar_height is used instead.
            if (RomUtils.isLargeStatusBar()) {
                //LargeStatusBar
                try {
                    field = clazz.getField("status_bar_height_large");
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (field == null) {
                field = clazz.getField("status_bar_height");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        if (field != null && obj != null) {
            try {
                // The field holds a resource id. The boxed value is turned into an int through its
                // text.
                int temp = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(temp);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // An oversized value in full screen becomes 0. getStatusBarHeight then returns 25dp
        // without re-running this method.
        if (RomUtils.isFullScreen(context) && statusBarHeight > dpToPx(context, 25)) {
            //全屏模式下获取到的高度过大时置0
            statusBarHeight = 0;
        } else if (statusBarHeight <= 0) {
            //防止有些手机取不到值
            if (scale == -1) {
                // Covers a failed read and a zero or negative height.
                statusBarHeight = dpToPx(context, 25);
            } else {
                // Uses the externally set scale in place of display density, rounded half up.
                statusBarHeight = (int) (25 * scale + 0.5f);
            }
        }
    }

    /**
     * dp转px
     *
     * @param dpValue dp值
     * @return px值
     */
    public static int dpToPx(Context context, float dpValue) {
        // The local scale shadows the static field, so the display density is always used here.
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5f rounds positive results half up. Example: 25dp at density 1.5 gives
        // (int)(37.5 + 0.5) = 38.
        return (int) (dpValue * scale + 0.5f);
    }
}

/*
 * Makes the status bar see-through and switches its icons to dark. It chooses per ROM between
 * standard system UI flags, the window translucency flag, and ROM-specific fields found by
 * reflection. setStatusBarColor first checks support through RomUtils and applies the short-edges
 * cutout mode on P and later. It then either sets FLAG_TRANSLUCENT_STATUS or draws the bar itself,
 * transparent or in the given color. setLightStatusBar tries the MIUI, Meizu and Android M methods
 * in that order and stores the first that succeeds in cachedType, so later calls go straight to
 * it.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 修改沉浸式状态栏
 */
public class StatusBarUtils {

    public static float defaultAlpha = -1;
    public static float blendAlpha = -1;

    private static int statusBarMode = -1;
    /**
     * 缓存设置状态栏字体颜色（文字颜色）采用的api
     * 0:未确定;1:setMiuiLightStatusBar;2:setMeizuLightStatusBar;3:setLightStatusBarM
     */
    private static int cachedType = 0;

    /**
     * 设置透明状态栏
     */
    public static void setTranslucentStatusBar(Activity activity) {
        setTranslucentWindow(activity.getWindow());
    }

    /**
     * 设置透明Window
     * @param window 需要处理的窗口
     */
    public static void setTranslucentWindow(Window window) {
        // 0x40000000 is an ARGB color: black at alpha 0x40, about 25% opacity. It is drawn only on
        // the branch of setStatusBarColor that does not force transparency.
        setStatusBarColor(window, 0x40000000);
    }

    /**
     * 是否支持修改沉浸式状态栏
     *
     * @return boolean
     */
    private static boolean isSupported() {
        // Needs KitKat or later; on ROMs where RomUtils.needsOreoForImmersive is true, it needs
        // Oreo or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (!RomUtils.needsOreoForImmersive() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    /**
     * 改变状态栏颜色
     *
     * @param window    当前window
     * @param colorOn5x 颜色
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Window window, int colorOn5x) {
        if (!isSupported()) {
            return;
        }

        // 针对刘海屏进行适配
        if (NotchUtils.isPOrAbove()) {
            // The cutout mode needs window insets, which exist only once the decor view is
            // attached, so it may be applied later.
            applyNotchMode(window);
        }

        // These ROMs get only the translucency flag; the color argument and every later step are
        // skipped.
        if (RomUtils.forcesTranslucentStatus() || RomUtils.prefersTranslucentStatus()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This replaces any system UI flags already set on the decor view. LAYOUT_STABLE with
            // LAYOUT_FULLSCREEN lets content draw beneath the status bar while the insets stay
            // fixed.
            int ventFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(ventFlags);

            window.setNavigationBarColor(Color.BLACK);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // 5.0及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isNormalRom()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // 透明色
                window.setStatusBarColor(0);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(colorOn5x);
                new PopupWindow();
            }

        }
    }

    /**
     * 设置刘海
     *
     * @param window window
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static void applyNotchMode(Window window) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            if (ViewCompat.isAttachedToWindow(decorView)) {
                applyCutoutMode(window, decorView);
            } else {
                // The listener runs once on attach and removes itself first, so it never fires for
                // later attachments.
                decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        v.removeOnAttachStateChangeListener(this);
                        applyCutoutMode(window, v);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {

                    }
                });
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void applyCutoutMode(Window window, View decorView) {
        // With no insets or no cutout, the window's cutout mode is left unchanged.
        if (decorView.getRootWindowInsets() != null) {
            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                // SHORT_EDGES lets the window extend into the cutout on the short edges of the
                // screen.
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * 设置字体颜色
     * @param activity  当前activity
     */
    public static boolean setLightStatusBar(Activity activity) {
        if (activity == null) {
            return false;
        }
        // ROMs flagged by blocksLightStatusBar never get dark icons, and nothing is cached for
        // them.
        if (RomUtils.blocksLightStatusBar()) {
            return false;
        }
        // Once a method has worked, only that one is called again, and its result is returned as
        // is, even if it is now false.
        if (cachedType != 0) {
            return setLightStatusBarByType(activity, cachedType);
        } else {
            boolean ret = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // cachedType becomes 1 only when the reflective MIUI call succeeds; on failure the
                // Meizu path is tried next.
                if (isSpecialRom()) {
                    ret = setMiuiLightStatusBar(activity.getWindow(), true);
                    if (ret) {
                        cachedType = 1;
                        return true;
                    }
                }

                // setMeizuLightStatusBar always applies the M flags first and returns true only if
                // the Meizu fields exist.
                ret = setMeizuLightStatusBar(activity.getWindow(), true);
                if (ret) {
                    cachedType = 2;
                    return true;
                }

                // setLightStatusBarM always returns true, so on M and later this branch is the
                // last choice and is cached as 3.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    setLightStatusBarM(activity.getWindow(), true);
                    cachedType = 3;
                    return true;
                }
            }
            // Reached below KitKat, or below M when neither ROM method worked; nothing is cached,
            // so the next call probes again.
            return false;
        }
    }

    /**
     * Replays the cached choice; any type other than 1, 2 or 3 gives false.
     */
    private static boolean setLightStatusBarByType(Activity activity, int type) {
        if (type == 1) {
            return setMiuiLightStatusBar(activity.getWindow(), true);
        } else if (type == 2) {
            return setMeizuLightStatusBar(activity.getWindow(), true);
        } else if (type == 3) {
            return setLightStatusBarM(activity.getWindow(), true);
        }
        return false;
    }

    /**
     * 保留 decorView 上已设置的布局和全屏相关标志
     *
     * @param window window
     * @return 合并后的标志
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static int buildDarkFlags(Window window, int out) {
        // Example: if the decor view has FULLSCREEN and HIDE_NAVIGATION set and out is
        // LIGHT_STATUS_BAR, the result holds all three. Flags not currently set, LAYOUT_STABLE
        // included, stay off.
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_FULLSCREEN);
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        out = addFlagIfSet(window, out, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return out;
    }

    /**
     * Rereads the current visibility on each call; a flag is added only if all of its bits are
     * already set.
     */
    public static int addFlagIfSet(Window window, int out, int type) {
        int now = window.getDecorView().getSystemUiVisibility();
        if ((now & type) == type) {
            out |= type;
        }
        return out;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setLightStatusBarM(Window window, boolean light) {
        View decor = window.getDecorView();

        // With light true, LIGHT_STATUS_BAR requests dark icons. Otherwise LAYOUT_STABLE is the
        // base, so the replacement below clears LIGHT_STATUS_BAR.
        int systemUi = light ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        systemUi = buildDarkFlags(window, systemUi);
        // This replaces every flag. Only those kept by buildDarkFlags survive, so LAYOUT_STABLE
        // set by setStatusBarColor is dropped when light is true.
        decor.setSystemUiVisibility(systemUi);

        // On MIUI the reflective MIUI flag is set as well, and its result is ignored.
        if (RomUtils.isMiui()) {
            setMiuiLightStatusBar(window, light);
        }
        return true;
    }

    /**
     * 处理小米机型
     *
     * @param window window
     * @param light  isLight
     * @return result
     */
    public static boolean setMiuiLightStatusBar(Window window, boolean light) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                // Looked up by name. Where the class, field or setExtraFlags method is absent, the
                // lookup throws, the exception is swallowed and the method returns false.
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                if (light) {
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    // When light is true, the dark-mode bit is passed as both arguments; otherwise
                    // 0 is passed with the bit.
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                    darkModeFlag = field.getInt(layoutParams);
                    Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception ignored) {

            }
        }

        return result;
    }

    /**
     * Decides whether setLightStatusBar tries the MIUI reflection first. MIUI below M always
     * qualifies; otherwise any one of the RomUtils feature checks is enough.
     */
    private static boolean isSpecialRom() {
        return (RomUtils.isMiui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) || RomUtils.supportsExtraFlags()
                || RomUtils.supportsDarkModeFlag() || RomUtils.supportsStatusBarDarkMode() || RomUtils.supportsMiuiLayoutParams();
    }

    /**
     * 设置魅族状态栏图标颜色
     * @param window window
     * @param light  isLight
     * @return result
     */
    public static boolean setMeizuLightStatusBar(Window window, boolean light) {
        boolean result = false;

        if (window != null) {
            // Applied on every call, even when the Meizu fields turn out to be absent and the
            // method returns false.
            setLightStatusBarM(window, light);

            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are looked up on LayoutParams: a static bit and the instance field
                // meizuFlags. If either is missing the lookup throws, and the method returns
                // false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only that bit changes. For example, value 0b0101 with bit 0b0010 becomes 0b0111
                // when light and stays 0b0101 otherwise.
                if (light) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes makes the window apply the changed params.
                window.setAttributes(lp);
                result = true;
            } catch (Exception ignored) {

            }
        }

        return result;
    }

    /**
     * A ROM counts as normal unless RomUtils flags a custom status bar or blocked light icons. On
     * M and later, setStatusBarColor uses this to choose a fully transparent bar.
     */
    public static boolean isNormalRom() {
        if (RomUtils.hasCustomStatusBar() || RomUtils.blocksLightStatusBar()) {
            return false;
        }
        return true;
    }

}

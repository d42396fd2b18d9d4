// Stand-in for an unidentified library helper (obfuscated d.m.e.c) that the photo preview calls
// with its Activity on resume (j) and when its view goes (k); worked out from that caller as
// entering and leaving the preview's dark system bars: j saves the window's bar colours and light
// status-bar flag and turns the bars black with light icons, k puts back what j saved.
package d.m.e;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

import java.util.Map;
import java.util.WeakHashMap;

public class c_2 {
    private static final Map<Activity, int[]> saved = new WeakHashMap<>();

    public static void j(Activity activity) {
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        if (!saved.containsKey(activity)) {
            saved.put(activity, new int[]{window.getStatusBarColor(), window.getNavigationBarColor(), decor.getSystemUiVisibility()});
        }
        window.setStatusBarColor(Color.BLACK);
        window.setNavigationBarColor(Color.BLACK);
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void k(Activity activity) {
        int[] s = saved.remove(activity);
        if (s != null) {
            Window window = activity.getWindow();
            window.setStatusBarColor(s[0]);
            window.setNavigationBarColor(s[1]);
            window.getDecorView().setSystemUiVisibility(s[2]);
        }
    }
}

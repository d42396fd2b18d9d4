package app.stats;

import android.os.Looper;

class ThreadUtils {

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}

/*
 * Decides whether the calling process is the app's main process by comparing its running name with
 * the application's declared process name.
 */
package app.stats;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.List;

public class ProcessUtils {

    /**
     * 判断是否是期望的进程
     */
    public static boolean isProcessMatch(Context context, int pID, String expectedProcessName) {
        // A null context or a null expected name counts as no match.
        if (context == null || expectedProcessName == null) {
            return false;
        }
        ActivityManager am = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE));
        List processInfos = am.getRunningAppProcesses();
        boolean isMatch = false;
        for (Object obj : processInfos) {
            ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) obj;
            // Stops at the first entry with the given pid; a pid that is not found also leaves
            // false.
            if (processInfo.pid == pID) {
                if (processInfo.processName.equals(expectedProcessName)) {
                    isMatch = true;
                }
                break;
            }
        }
        return isMatch;
    }

    /**
     * 获取进程名称
     */
    public static String getProcessName(Context context) throws PackageManager.NameNotFoundException {
        if (context == null) {
            return "";
        }

        // ApplicationInfo.processName is the default process name: the package name unless the
        // manifest sets android:process.
        ApplicationInfo appInfo = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), 0);

        return appInfo.processName;
    }

    /**
     * 判断当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) throws PackageManager.NameNotFoundException {
        if (context == null) {
            return false;
        }

        // A secondary process such as "pkg:push" differs from the default name, so the result is
        // false; NameNotFoundException propagates.
        return isProcessMatch(context, Process.myPid(), getProcessName(context));
    }
}

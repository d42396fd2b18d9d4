/*
 * Shared base of the updater chain. It holds the context, config, installed PackageInfo, a
 * main-looper Handler, and the state field that the check and download steps switch between
 * default, checking and downloading. It also computes the APK path from the save directory and
 * file name. It declares the result callbacks that UpdateDispatcher, at the end of the chain,
 * implements.
 */
package app.update.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import app.update.UpdateAction;
import app.update.UpdateConfig;
import com.brivitro.version.manager.model.UpdateInfo;

import java.io.File;

/**
 * 更新基础能力
 */
public abstract class UpdateBase implements UpdateAction {

    /**
     * 默认状态
     */
    public static final int STATE_DEFAULT = 0;
    /**
     * 检查更新状态
     */
    public static final int STATE_CHECK_UPDATE = 1;
    /**
     * 下载更新状态
     */
    public static final int STATE_DOWNLOADING = 2;
    /**
     * 当前状态
     */
    public int state = STATE_DEFAULT;

    /**
     * Null when the lookup of the app's own package fails; cleanInstallPackage then skips
     * deletion.
     */
    public PackageInfo packageInfo;

    public Context context;

    public UpdateConfig config;

    private Handler handler;

    public UpdateBase(Context context, UpdateConfig config) {
        this.context = context;
        this.config = config;
        // Bound to the main looper, so posted work runs on the UI thread whatever thread
        // constructed the updater.
        handler = new Handler(context.getMainLooper());
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Runs during construction, so with auto delete on, an APK left from an earlier run is
        // removed before downloadApk could reuse it.
        if (config.isInstallAutoDelete()) {
            // 清除安装包
            cleanInstallPackage();
        }
        logDebug("当前线程 = " + Thread.currentThread().getName());
    }

    /**
     * UI线程的Handler
     */
    protected Handler getMainHandler() {
        return handler;
    }

    /**
     * 获取下载目录
     */
    protected String getDownloadDir() {
        File parent = new File(config.getApkSavePath());
        // Creates the directory and any missing parents on each call.
        if (!parent.exists()) {
            parent.mkdirs();
        }
        return parent.getPath();
    }

    /**
     * 获取文件名
     */
    protected String getApkFileName() {
        String destFileName;
        if (TextUtils.isEmpty(config.getApkFileName())) {
            destFileName = packageInfo.packageName;
        } else {
            destFileName = config.getApkFileName();
        }
        // Example: custom name "app" gives "app.apk".
        return destFileName + ".apk";
    }

    /**
     * 下载地址
     */
    protected String getApkPath() {
        String downloadDir = getDownloadDir();
        String fileName = getApkFileName();
        return downloadDir + "/" + fileName;
    }

    /**
     * 清除安装包
     */
    public void cleanInstallPackage() {
        logDebug("准备删除安装包");
        if (packageInfo == null) {
            return;
        }
        String path = getApkPath();
        logDebug("删除安装包地址 = " + path);
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
                logDebug("删除安装包");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public forwarder to onProgress for downloaders; the three values pass through unchanged.
     */
    public void notifyProgress(long total, long apkSize, long len) {
        onProgress(total, apkSize, len);
    }

    protected void logDebug(String format, Object... args) {
        // The message is used as a format string, so a literal percent sign in it must be doubled.
        String message = String.format(format, args);
        Log.d("VersionManager", message);
    }

    public abstract void onUpdateFound(UpdateInfo updateInfo);

    public abstract void onNoUpdate();

    public abstract void onCheckError(Exception exception);

    public abstract void onDownloadError(Exception exception);

    public abstract void onProgress(long total, long apkSize, long len);

    public abstract void onDownloadComplete();
}

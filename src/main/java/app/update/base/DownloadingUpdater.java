/*
 * Adds the download step: download() takes the URI and version code from the last checked
 * updateInfo. downloadApk either reuses an APK already at the target path or starts a system or
 * HTTP downloader on the main thread, handing it this updater. completeDownload and failDownload
 * reset state and report the result, and completeDownload installs first when configured.
 */
package app.update.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.update.UpdateConfig;
import app.sdk.version.update.download.Downloader;
import app.sdk.version.update.download.HttpDownloader;
import app.sdk.version.update.download.SystemDownloader;

import java.io.File;

/**
 * 下载安装包能力
 */
public abstract class DownloadingUpdater extends CheckingUpdater {

    private Downloader downloader;

    public DownloadingUpdater(Context context, UpdateConfig config) {
        super(context, config);
    }

    @Override
    public void download() {
        if (state != STATE_DEFAULT) {
            return;
        }
        // State is claimed before the info check and handed back when there is nothing to
        // download, for example before any successful check.
        state = STATE_DOWNLOADING;
        if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownloadUri())) {
            // 可能还没checkUpdate，没有可下载的版本信息
            state = STATE_DEFAULT;
            return;
        }
        downloadApk(updateInfo.getDownloadUri(), updateInfo.getVersionCode());
    }

    private void downloadApk(final String url, final int version) {
        logDebug("开始下载");
        // Matches getApkPath: save path "/data/dl" and package "a.b" with no custom name give
        // "/data/dl/a.b.apk".
        apkPath = getDownloadDir() + "/" + getApkFileName();
        logDebug("下载路径:" + apkPath);

        // 判断本地是否有安装包，避免重复下载
        File apkFile = new File(apkPath);
        // An existing file counts as a finished download and is not fetched again. Progress is
        // reported as its length twice plus 100, followed by install and completion.
        if (apkFile.exists()) {
            state = STATE_DEFAULT;
            long fileSize = apkFile.length();
            notifyProgress(fileSize, fileSize, 100);
            installIfNeeded();
            onDownloadComplete();
        } else {
            boolean enabled = isDownloadManagerEnabled();
            // The system downloader runs only when the config asks for it and the download
            // provider is not disabled.
            if (enabled && config.isUseSystemDownload()) {
                // 使用系统下载服务
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        downloader = new SystemDownloader(DownloadingUpdater.this);
                        downloader.start(url, version, apkPath);
                    }
                });
            } else {
                // 使用自带的下载
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        downloader = new HttpDownloader(DownloadingUpdater.this);
                        downloader.start(url, version, apkPath);
                    }
                });
            }
        }
    }

    /**
     * 是否可以使用系统提供的服务
     */
    private boolean isDownloadManagerEnabled() {
        try {
            // Throws for a package that is not installed, which the catch turns into false; only
            // the default and enabled settings count as usable.
            int state = context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 下载完毕
     */
    public void completeDownload() {
        state = STATE_DEFAULT;
        installIfNeeded();
        onDownloadComplete();
    }

    /**
     * 下载失败
     */
    public void failDownload(Exception e) {
        state = STATE_DEFAULT;
        onDownloadError(e);
    }

    private void installIfNeeded() {
        if (!config.isNeedInstall()) {
            return;
        }
        install();
    }
}

package app.sdk.version.update.download;

/**
 * 安装包下载器; results go back to the DownloadingUpdater it was made for.
 */
public interface Downloader {
    void start(String url, int version, String apkPath);
}

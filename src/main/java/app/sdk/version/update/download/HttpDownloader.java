package app.sdk.version.update.download;

import app.update.HttpClient;
import app.update.base.DownloadingUpdater;

import java.io.File;
import java.io.IOException;

/**
 * Downloads with the app's own HttpClient into a temporary file, renamed to apkPath once complete
 * so an interrupted download is never taken for a finished package.
 */
public class HttpDownloader implements Downloader {
    private final DownloadingUpdater updater;

    public HttpDownloader(DownloadingUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void start(String url, int version, final String apkPath) {
        final File temp = new File(apkPath + ".tmp");
        HttpClient.download(url, temp.getPath(), new HttpClient.DownloadListener() {
            @Override
            public void onProgress(long fileSize, long downloadSize, long progress) {
                updater.notifyProgress(fileSize, downloadSize, progress);
            }

            @Override
            public void onDownloadComplete() {
                if (temp.renameTo(new File(apkPath))) {
                    updater.completeDownload();
                } else {
                    updater.failDownload(new IOException("cannot move download to " + apkPath));
                }
            }

            @Override
            public void onDownloadError(Exception e) {
                temp.delete();
                updater.failDownload(e);
            }
        });
    }
}

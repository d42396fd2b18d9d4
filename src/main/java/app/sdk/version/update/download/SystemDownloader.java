package app.sdk.version.update.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import app.update.base.DownloadingUpdater;

import java.io.File;
import java.io.IOException;

/**
 * Downloads through the system DownloadManager, polling it every second for progress.
 */
public class SystemDownloader implements Downloader {
    private final DownloadingUpdater updater;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public SystemDownloader(DownloadingUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void start(String url, int version, String apkPath) {
        final DownloadManager manager = (DownloadManager) updater.context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(updater.config.getDownloadTitle());
        request.setDescription(String.valueOf(version));
        request.setDestinationUri(Uri.fromFile(new File(apkPath)));
        final long id = manager.enqueue(request);
        handler.post(new Runnable() {
            @Override
            public void run() {
                int status = DownloadManager.STATUS_FAILED;
                long done = 0;
                long total = 0;
                try (Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id))) {
                    if (cursor != null && cursor.moveToFirst()) {
                        status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                        done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    }
                }
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    updater.notifyProgress(total, total, 100);
                    updater.completeDownload();
                } else if (status == DownloadManager.STATUS_FAILED) {
                    manager.remove(id);
                    updater.failDownload(new IOException("system download failed"));
                } else {
                    updater.notifyProgress(total, done, total > 0 ? done * 100 / total : 0);
                    handler.postDelayed(this, 1000);
                }
            }
        });
    }
}

/*
 * Singleton that resolves a video URL to a local file path with the same lookup as the image
 * loader: FileCache entry, then the URL as a local path, then a download into the imageviewer
 * folder on external storage. If the network is unavailable when a download is needed, it first
 * shows a dialog on the manager's activity. That dialog lets the user cancel, reported as onError
 * with "cancel", or download anyway. Results are file paths, not decoded media.
 */
package com.brivitro.framework.imageviewer.loader;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.brivitro.framework.imageviewer.ImageViewerManager;
import com.brivitro.framework.imageviewer.ImageViewerStringIds;
import com.brivitro.framework.imageviewer.utils.FileNames;
import com.brivitro.framework.imageviewer.utils.NetworkUtils;
import com.brivitro.framework.zdialog.DialogHandle;
import com.brivitro.framework.zdialog.ZtpDialog;

import lib.common.cache.FileCache;
import app.network.HttpClient;
import app.http.callback.DownloadCallback;

import java.io.File;

public class VideoLoader {

    private VideoLoader() {
    }

    private static VideoLoader instance = new VideoLoader();

    public static VideoLoader getInstance() {
        return instance;
    }

    public void load(final String url, final VideoLoadCallback callBack) {
        final String videoName = FileNames.getFileName(url);
        // Returns silently, with no callback, when FileNames yields no name to key the cache.
        if (TextUtils.isEmpty(videoName)) {
            return;
        }
        boolean cached = FileCache.isCached(videoName);
        if (cached) {
            String path = FileCache.getPath(videoName);
            File file = new File(path);
            // A stale entry whose file is gone is removed and the lookup starts over.
            if (!file.exists()) {
                FileCache.delete(videoName);
                load(url, callBack);
            } else {
                callBack.onSuccess(file.getPath());
            }
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            callBack.onSuccess(file.getPath());
            FileCache.put(videoName, file.getPath());
            return;
        }

        // The manager's activity is read here and used both for the network check and to build the
        // dialog, so it must be set whenever a download is needed.
        final Context context = ImageViewerManager
                .getInstance()
                .activity;
        // Offline, the download waits for the user's choice: cancel dismisses the dialog and
        // reports onError("cancel") without onStart, while confirm runs the same download as the
        // online case.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            new ZtpDialog.Builder(context)
                    .message(context.getResources().getString(ImageViewerStringIds.dialogMessage))
                    .negativeButton(context.getResources().getString(ImageViewerStringIds.dialogCancel), new DialogHandle.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(DialogHandle dialog) {
                            dialog.dismiss();
                            callBack.onError("cancel");
                        }
                    })
                    .positiveButton(context.getResources().getString(ImageViewerStringIds.dialogConfirm), new DialogHandle.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(DialogHandle dialog) {
                            dialog.dismiss();
                            download(videoName, url, callBack);
                        }
                    })
                    .show();
        } else {
            download(videoName, url, callBack);
        }
    }

    /**
     * Calls onStart before the request, then records the name-to-path mapping before onSuccess, so
     * a later load of the same URL takes the cached branch.
     */
    private void download(final String videoName, String url, final VideoLoadCallback callBack) {
        callBack.onStart();
        HttpClient.newGetBuilder()
                .url(url)
                .callback(new DownloadCallback(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/imageviewer",
                        videoName
                ) {
                    @Override
                    public void onProgress(float progress, long total) {
                        callBack.onProgress(progress);
                    }

                    @Override
                    public void onError(Exception t) {
                        callBack.onError(t.getMessage());
                    }

                    @Override
                    public void onSuccess(File file) {
                        FileCache.put(videoName, file.getPath());
                        callBack.onSuccess(file.getPath());
                    }
                });
    }

    public interface VideoLoadCallback {
        void onStart();

        void onProgress(float percent);

        void onSuccess(String path);

        void onError(String error);
    }
}

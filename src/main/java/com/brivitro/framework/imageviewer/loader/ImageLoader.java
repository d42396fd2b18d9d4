/*
 * Singleton that turns an image URL into a Bitmap, trying in order a FileCache entry, the URL as a
 * local file path, then an HTTP download into an imageviewer folder on external storage. Cache and
 * download results are keyed by the file name FileNames derives from the URL. Each of the three
 * paths ends in onSuccess with a decoded bitmap.
 */
package com.brivitro.framework.imageviewer.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.brivitro.framework.imageviewer.utils.FileNames;

import lib.common.cache.FileCache;
import app.network.HttpClient;
import app.http.callback.DownloadCallback;

import java.io.File;

public class ImageLoader {

    private ImageLoader() {
    }

    private static ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void load(final String url, final ImageLoadCallback callback) {
        final String imageName = FileNames.getFileName(url);
        // No usable name means no cache key, so it returns without calling any callback method.
        if (TextUtils.isEmpty(imageName)) {
            return;
        }
        boolean cached = FileCache.isCached(imageName);
        if (cached) {
            String path = FileCache.getPath(imageName);
            File file = new File(path);
            // A cache entry whose file was deleted is dropped and the lookup restarted.
            if (!file.exists()) {
                FileCache.delete(imageName);
                load(url, callback);
            } else {
                // Cached and local hits call onSuccess inside load without onStart, so no progress
                // indicator appears for them.
                callback.onSuccess(decodeBitmap(file.getPath()));
            }
            return;
        }
        File file = new File(url);
        if (file.exists()) {
            callback.onSuccess(decodeBitmap(file.getPath()));
            FileCache.put(imageName, file.getPath());
            return;
        }

        callback.onStart();
        HttpClient.newGetBuilder()
                .url(url)
                .callback(new DownloadCallback(
                        Environment.getExternalStorageDirectory().getAbsolutePath() + "/imageviewer",
                        imageName
                ) {
                    @Override
                    public void onProgress(float progress, long total) {
                        callback.onProgress(progress);
                    }

                    @Override
                    public void onError(Exception t) {
                        callback.onError(t.getMessage());
                    }

                    @Override
                    public void onSuccess(File file) {
                        FileCache.put(imageName, file.getPath());
                        callback.onSuccess(decodeBitmap(file.getPath()));
                    }
                });
    }

    private Bitmap decodeBitmap(String path) {
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
        // passed on to onSuccess.
        return BitmapFactory.decodeFile(path);
    }

    public interface ImageLoadCallback {
        void onStart();

        void onProgress(float percent);

        void onSuccess(Bitmap bitmap);

        void onError(String error);
    }
}

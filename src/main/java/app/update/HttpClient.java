package app.update;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 版本更新用的简单网络请求; callbacks run on a worker thread.
 */
public class HttpClient {

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public interface ResponseCallback {
        void onSuccess(String message);

        void onFailure(Exception e);
    }

    public interface DownloadListener {
        void onProgress(long fileSize, long downloadSize, long progress);

        void onDownloadComplete();

        void onDownloadError(Exception e);
    }

    public interface DownloadCallback {
        void onProgress(long totalFileSize, long downloadSize, long progress);

        void onComplete();

        void onError(Exception e);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            connection.disconnect();
            throw new IOException("request failed, response code is " + code);
        }
        return connection;
    }

    public static void get(final String url, final ResponseCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    HttpURLConnection connection = open(url);
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        copy(in, out, 0, null);
                        body = out.toString("UTF-8");
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    callback.onFailure(e);
                    return;
                }
                callback.onSuccess(body);
            }
        });
    }

    public static void download(String url, String path, final DownloadCallback callback) {
        download(url, path, new DownloadListener() {
            @Override
            public void onProgress(long fileSize, long downloadSize, long progress) {
                callback.onProgress(fileSize, downloadSize, progress);
            }

            @Override
            public void onDownloadComplete() {
                callback.onComplete();
            }

            @Override
            public void onDownloadError(Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Writes the body to path, reporting file size, bytes so far and percent each time the percent
     * changes.
     */
    public static void download(final String url, final String path, final DownloadListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(url);
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(new File(path))) {
                        copy(in, out, connection.getContentLength(), listener);
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    listener.onDownloadError(e);
                    return;
                }
                listener.onDownloadComplete();
            }
        });
    }

    private static void copy(InputStream in, OutputStream out, long fileSize, DownloadListener listener) throws IOException {
        byte[] buf = new byte[8192];
        long done = 0;
        long lastPercent = -1;
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
            done += len;
            if (listener != null) {
                long percent = fileSize > 0 ? done * 100 / fileSize : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    listener.onProgress(fileSize, done, percent);
                }
            }
        }
    }
}

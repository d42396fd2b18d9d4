/*
 * Downloads a video into the shared video folder under the given name and reports the saved
 * location through VideoSavedCallback. The folder is created first if it is absent. On completion
 * the last reported byte count decides the outcome: a nonzero size calls back, while a zero size
 * or an error deletes the file and makes no callback.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import java.io.File;

import app.update.HttpClient;

public class VideoDownloader {


    public static void downloadVideo(String url, String videoName, VideoSavedCallback callBack) {

        File file = new File(CommonData.videoDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HttpClient.download(
                url,
                CommonData.videoDir + videoName,
                new HttpClient.DownloadCallback() {
                    // Holds the latest byte count from onProgress so onComplete can tell a real
                    // download from an empty one.
                    long downloadedSize = 0;

                    @Override
                    public void onProgress(long totalFileSize, long downloadSzie, long progress) {
                        Log.e("Downloading...", "VIDEO   下载进度.." + progress + "  总大小" + totalFileSize + " 下载大小" + downloadSzie);
                        downloadedSize = downloadSzie;
                    }

                    @Override
                    public void onComplete() {
                        // Zero means no progress was ever reported, which is logged as a
                        // connection error.
                        if (downloadedSize != 0) {
                            Log.e("DownloadFinish", "下载完成");
                            callBack.onVideoReady(CommonData.videoDir, videoName);
                        } else {
                            Log.e("DownloadFinish", "视频下载连接错误");
                            File videoFile = new File(CommonData.videoDir, videoName);
                            videoFile.delete();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e("下载错误", e.getMessage());
                        // The partial file is removed, and the caller is not notified.
                        File videoFile = new File(CommonData.videoDir, videoName);
                        videoFile.delete();
                    }
                });
    }

    public interface VideoSavedCallback {
        void onVideoReady(String path, String filename);
    }
}

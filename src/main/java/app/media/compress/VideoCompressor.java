/*
 * Compresses media files into the app's cache directory. Files that decode as bitmaps go through
 * Luban, and everything else goes through VideoCompress into a new mp4. compressVideo picks the
 * target directory and output path, then forwards the library events to a CompressCallback.
 * compressAll starts one compressVideo per input path, collects the results by input index in a
 * shared map, and reports once to a CompressListener when every path has answered. The reported
 * list keeps input order and drops failed entries.
 */
package app.media.compress;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.brivitro.framework.compress.video.VideoCompress;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 功能描述：视频压缩器
 */
public class VideoCompressor {

    /**
     * 批量压缩，返回成功的列表
     */
    public static void compressAll(final Context context, final List<String> paths, final CompressListener compressListener) {
        // Keyed by input position, so results that arrive out of order still come back in the
        // order of paths. An error stores null under its index so that it still counts toward
        // completion.
        final Map<Integer, File> map = new HashMap<>();
        for (int index = 0; index < paths.size(); index++) {
            int finalIndex = index;
            compressVideo(context, paths.get(index), new CompressCallback() {

                @Override
                public void onSuccess(File success) {
                    map.put(finalIndex, success);
                    notifyIfDone();
                }

                @Override
                public void onError() {
                    map.put(finalIndex, null);
                    notifyIfDone();
                }

                private void notifyIfDone() {
                    // Completion is detected by count: the map holds one key per path once every
                    // callback has fired. For example, three paths whose results arrive at indexes
                    // 2, 0 and 1 report after the third arrival.
                    if (map.size() == paths.size()) {
                        List<File> files = new ArrayList<>();
                        for (int i = 0; i < map.size(); i++) {
                            File file = map.get(i);
                            if (file != null) {
                                files.add(file);
                            }
                        }
                        // Each null entry shrinks files, so one failure among three paths gives
                        // onPartial with two files. onSuccess is used only when every path
                        // compressed.
                        if (files.size() == paths.size()) {
                            compressListener.onSuccess(files);
                        } else {
                            compressListener.onPartial(files);
                        }
                    }
                }
            });
        }
    }

    /**
     * 压缩视频或图片
     *
     * @param context  上下文
     * @param path     路径
     * @param listener 监听
     */
    public static void compressVideo(Context context, String path, final CompressCallback listener) {
        String cacheDir;
        // The external cache is used when external storage is mounted or built in; otherwise the
        // internal cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir().getPath();
        } else {
            cacheDir = context.getCacheDir().getPath();
        }
        // The branch is chosen by file content, not by extension; see isImage.
        if (isImage(path)) {
            Luban.with(context)
                    .load(new File(path))
                    .setTargetDir(cacheDir)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            if (listener != null) {
                                listener.onStart();
                            }
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (listener != null) {
                                listener.onSuccess(file);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    })
                    .launch();
        } else {
            // The output name uses the current time in milliseconds plus a random UUID, so each
            // video gets its own mp4 file in the cache directory.
            final String filePath = cacheDir + "/" + System.currentTimeMillis() + "_" + UUID.randomUUID() + ".mp4";
            VideoCompress.compress(path, filePath, new VideoCompress.Listener() {
                @Override
                public void onProgress(float percent) {
                    if (listener != null) {
                        listener.onProgress(percent);
                    }
                }

                @Override
                public void onStart() {
                    if (listener != null) {
                        listener.onStart();
                    }
                }

                @Override
                public void onFail() {
                    if (listener != null) {
                        listener.onError();
                    }
                }

                @Override
                public void onSuccess() {
                    if (listener != null) {
                        File file = new File(filePath);
                        // The success event is passed on only if the output file is present on
                        // disk.
                        if (file.exists()) {
                            listener.onSuccess(file);
                        }
                    }
                }
            });
        }
    }

    /**
     * 是否是图片
     *
     * @param path 路径
     * @return boolean
     */
    private static boolean isImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds set, decodeFile reads only the header and leaves outWidth at -1
        // when the file cannot be decoded as a bitmap. So a decodable image returns true, while
        // videos and unreadable paths return false.
        return options.outWidth != -1;
    }

    /**
     * 压缩回调
     */
    public static abstract class CompressCallback {

        /**
         * onStart and onProgress default to no-ops, so callers need to override only the two
         * outcomes. onProgress is fired only on the video path.
         */
        public void onStart() {
        }

        public void onProgress(float progress) {
        }

        public abstract void onError();

        public abstract void onSuccess(File file);
    }

    /**
     * 压缩监听
     */
    public static abstract class CompressListener {

        /**
         * Receives only the files that compressed, in input order, when at least one path failed.
         */
        public abstract void onPartial(List<File> files);

        public abstract void onSuccess(List<File> files);
    }
}

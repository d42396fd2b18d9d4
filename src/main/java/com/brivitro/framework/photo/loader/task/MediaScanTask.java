/*
 * Queries the media store for the given media types and groups the rows into folders. The
 * selection and its arguments are built from the type list, the cursor rows are read by column
 * position into MediaFile objects, and each file is added both to one flat list and to its
 * directory's folder. The result list is posted to the main looper, so the query runs on the
 * calling thread while the callback runs on the main thread.
 */
package com.brivitro.framework.photo.loader.task;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.data.MediaFolder;
import com.brivitro.framework.photo.loader.callback.ScanResultCallback;
import com.brivitro.framework.photo.type.MediaType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store's files of the given media types, newest first, and hands the callback,
 * on the main thread, a folder holding all of them followed by one folder per directory. Nothing
 * found gives an empty list.
 */
abstract class MediaScanTask implements Runnable {

    private final Context context;
    private final ScanResultCallback callback;
    private final String allFolderName;
    /**
     * Media type codes from MediaStore.Files.FileColumns; each becomes one OR term of the query.
     */
    private final int[] mediaTypes;

    MediaScanTask(Context context, ScanResultCallback callback, String allFolderName, int... mediaTypes) {
        this.context = context;
        this.callback = callback;
        this.allFolderName = allFolderName;
        this.mediaTypes = mediaTypes;
    }

    @Override
    public void run() {
        StringBuilder selection = new StringBuilder();
        // Each type becomes one placeholder: image and video give "media_type=? OR media_type=?"
        // with the arguments "1" and "3".
        String[] args = new String[mediaTypes.length];
        for (int i = 0; i < mediaTypes.length; i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.Files.FileColumns.MEDIA_TYPE).append("=?");
            args[i] = String.valueOf(mediaTypes[i]);
        }
        // The rows are read by position below, so the projection order (path, media type, bucket
        // id, bucket name, duration) must stay as it is.
        Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.Files.FileColumns.MEDIA_TYPE,
                        MediaStore.Images.ImageColumns.BUCKET_ID, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.DURATION},
                selection.toString(), args, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        ArrayList<MediaFile> all = new ArrayList<>();
        // A LinkedHashMap keeps folders in the order they are first met, and since rows arrive
        // newest first, the folders follow their newest file.
        Map<Integer, MediaFolder> folders = new LinkedHashMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                boolean video = cursor.getInt(1) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
                MediaFile file = new MediaFile(cursor.getString(0), video ? MediaType.VIDEO : MediaType.PHOTO,
                        video ? cursor.getLong(4) : 0);
                all.add(file);
                // Folders are keyed by bucket id, and the first file met in a bucket, the newest,
                // becomes its cover.
                MediaFolder folder = folders.get(cursor.getInt(2));
                if (folder == null) {
                    folder = new MediaFolder(cursor.getInt(2), cursor.getString(3), file.path, new ArrayList<MediaFile>());
                    folders.put(folder.folderId, folder);
                }
                folder.mediaFiles.add(file);
            }
            // The cursor is closed once all rows are read, and a null cursor skips straight to an
            // empty result.
            cursor.close();
        }
        final List<MediaFolder> result = new ArrayList<>();
        // With no files, no folder is added at all, so the callback gets an empty list.
        if (!all.isEmpty()) {
            // The combined folder takes id -1 and the newest file as its cover, and it comes
            // before the per-bucket folders.
            result.add(new MediaFolder(-1, allFolderName, all.get(0).path, all));
            result.addAll(folders.values());
        }
        // Posting to the main looper lets the callback touch views, whatever thread ran the scan.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFolderLoaded(result);
            }
        });
    }
}

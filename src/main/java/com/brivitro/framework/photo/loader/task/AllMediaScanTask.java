/*
 * Scans both photos and videos, naming the combined folder with the first constructor argument's
 * string.
 */
package com.brivitro.framework.photo.loader.task;

import android.content.Context;
import android.provider.MediaStore;

import com.brivitro.framework.photo.loader.callback.ScanResultCallback;

public class AllMediaScanTask extends MediaScanTask {

    public AllMediaScanTask(Context context, ScanResultCallback callback) {
        super(context, callback, "图片和视频", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }
}

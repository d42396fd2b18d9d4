/*
 * Scans videos only, naming the combined folder with the string passed to the base constructor.
 */
package com.brivitro.framework.photo.loader.task;

import android.content.Context;
import android.provider.MediaStore;

import com.brivitro.framework.photo.loader.callback.ScanResultCallback;

public class VideoScanTask extends MediaScanTask {

    public VideoScanTask(Context context, ScanResultCallback callback) {
        super(context, callback, "所有视频", MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
    }
}

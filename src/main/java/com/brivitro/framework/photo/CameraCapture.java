/*
 * Keeps one shared capture session. start stores the caller's listener and opens
 * TackPictureActivity, and getPhotoPath and getCaptureListener let other code read the target file
 * path and report the result. clearCaptureListener drops the listener afterwards.
 */
package com.brivitro.framework.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.brivitro.framework.photo.ui.TackPictureActivity;

public class CameraCapture {

    private static CameraCapture instance = new CameraCapture();

    /**
     * Built once when the eager singleton is created, from the external storage root and the time
     * of creation, so every capture in the process reports the same path.
     */
    private String photoPath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
    private CaptureListener captureListener;

    private CameraCapture() {

    }

    public static CameraCapture getInstance() {
        return instance;
    }

    /**
     * Opens the camera; the listener gets the photo's path once it is taken.
     */
    public void start(Activity activity, CaptureListener listener) {
        // Stored before the activity starts, replacing any earlier listener.
        captureListener = listener;
        activity.startActivity(new Intent(activity, TackPictureActivity.class));
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public CaptureListener getCaptureListener() {
        return captureListener;
    }

    public void clearCaptureListener() {
        this.captureListener = null;
    }

    public interface CaptureListener {
        void onCaptured(String path);
    }
}

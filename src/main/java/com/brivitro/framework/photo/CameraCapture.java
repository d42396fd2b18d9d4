package com.brivitro.framework.photo;

import android.os.Environment;

public class CameraCapture {

    private static CameraCapture instance = new CameraCapture();

    /**
     * The path is computed once, when the eager singleton is built, from the clock at that moment.
     */
    private String photoPath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
    private CaptureListener captureListener;

    private CameraCapture() {

    }

    public static CameraCapture getInstance() {
        return instance;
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

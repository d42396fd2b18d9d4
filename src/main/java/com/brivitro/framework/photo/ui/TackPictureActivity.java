/*
 * Launches the system camera to write a photo to the path CameraCapture supplies; on success it
 * adds the photo to the gallery, asks the media scanner to index it and passes the path to the
 * capture listener. The activity itself only waits for the camera result and closes after any
 * result, success or not.
 */
package com.brivitro.framework.photo.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.brivitro.framework.photo.AnimRes;
import com.brivitro.framework.photo.CameraCapture;
import com.brivitro.framework.photo.PhotoLayouts;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 拍照的界面
 */
public class TackPictureActivity extends AppCompatActivity {
    /**
     * Request code that tells this camera result apart in onActivityResult.
     */
    private final int requestCode = 1;

    private File photoFile;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PhotoLayouts.activityTackPicture);

        photoFile = new File(CameraCapture.getInstance().getPhotoPath());

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 适配Android 7.0文件权限，通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile);
            // Extends read access on the content URI to the camera app that receives the intent.
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        // EXTRA_OUTPUT makes the camera write the full image to photoFile instead of returning a
        // thumbnail in the result data.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // The camera starts at once on first creation. This activity only waits for its result.
        if (savedInstanceState == null) {
            startActivityForResult(takePictureIntent, requestCode);
            overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or foreign results skip saving and the listener; finish runs in every case.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            String path;
            // A content URI's path is not a filesystem path, so on 7.0+ the file itself supplies
            // the path. Below that, the file URI's decoded path is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                path = String.valueOf(photoFile);
            } else {
                path = photoUri.getPath();
            }

            // Shadows the field with a File built from the chosen path.
            File photoFile = new File(path);
            //保存到相册
            try {
                // insertImage adds the file to the media store as a new gallery image; a missing
                // file only prints its stack trace, and the scan broadcast and callback still run.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        photoFile.getAbsolutePath(), photoFile.getName(), null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            //通知相册刷新
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(photoFile.getPath()))));
            // 回调
            CameraCapture.CaptureListener captureListener = CameraCapture.getInstance().getCaptureListener();
            if (captureListener != null) {
                captureListener.onCaptured(path);
                // The listener is cleared after one use, so a later capture needs a new one.
                CameraCapture.getInstance().clearCaptureListener();
            }
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit plays only the reenter animation.
        overridePendingTransition(0, AnimRes.reenterAnim);
    }
}

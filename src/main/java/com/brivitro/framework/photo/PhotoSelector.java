/*
 * Collects picker settings into one shared SelectOptions through chained setters, then launches
 * the selection screen once the storage read permission is granted. Screens and adapters read the
 * same options back through getSelectOptions; for example, MediaAdapter checks the photo type
 * there. reset discards the singleton, so the next getInstance call starts from fresh default
 * options.
 */
package com.brivitro.framework.photo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.helper.PermissionHelper;
import com.brivitro.framework.photo.listener.SelectErrorListener;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.config.SelectOptions;
import com.brivitro.framework.photo.loader.PhotoLoader;
import com.brivitro.framework.photo.type.ImageSwitchType;
import com.brivitro.framework.photo.type.MediaSelectType;
import com.brivitro.framework.photo.ui.PhotoSelectActivity;

public class PhotoSelector {

    private static PhotoSelector instance;
    private SelectOptions selectOptions;

    private PhotoSelector() {
        selectOptions = new SelectOptions();
    }

    /**
     * Creates the instance lazily. After reset, a new instance with new options is built here, but
     * holders of the old reference keep using the old options.
     */
    public static PhotoSelector getInstance() {
        if (instance == null)
            instance = new PhotoSelector();
        return instance;
    }

    public void reset() {
        instance = null;
    }

    public PhotoSelector setMaxCount(int maxCount) {
        selectOptions.setMaxCount(maxCount);
        return this;
    }

    public PhotoSelector setShowOriginal(boolean show) {
        selectOptions.setShowOriginal(show);
        return this;
    }

    public PhotoSelector setSwitchType(ImageSwitchType imageSwitchType) {
        selectOptions.setSwitchType(imageSwitchType);
        return this;
    }

    public PhotoSelector setMediaSelectType(MediaSelectType mediaSelectType) {
        selectOptions.setMediaSelectType(mediaSelectType);
        return this;
    }

    /**
     * 设置结果回调监听
     *
     * @param selectResultCallBack SelectResultCallback
     * @return PhotoSelector
     */
    public PhotoSelector setResultCallback(SelectResultCallback selectResultCallBack) {
        selectOptions.setResultCallback(selectResultCallBack);
        return this;
    }

    /**
     * 设置错误回调监听
     *
     * @param selectErrorListener SelectErrorListener
     * @return PhotoSelector
     */
    public PhotoSelector setErrorListener(SelectErrorListener selectErrorListener) {
        selectOptions.setErrorListener(selectErrorListener);
        return this;
    }

    public PhotoSelector setPhotoLoader(PhotoLoader photoLoader) {
        selectOptions.setPhotoLoader(photoLoader);
        return this;
    }

    public PhotoSelector setSize(int size) {
        selectOptions.setSize(size);
        return this;
    }

    /**
     * Asks PermissionHelper for READ_EXTERNAL_STORAGE. PhotoSelectActivity is started with the
     * enter and exit animations only on success. On denial the failure is only logged, and no
     * callback from the options is invoked.
     */
    public void start(final Activity activity) {
        PermissionHelper.getInstance().requestPermissions(activity,
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            activity.startActivity(new Intent(activity, PhotoSelectActivity.class));
                            // Called right after startActivity so the custom transition applies to
                            // the launch just made.
                            activity.overridePendingTransition(AnimRes.enterAnim, AnimRes.exitAnim);
                        } else {
                            Log.e("PhotoError", "no Permission");
                        }
                    }
                },
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    public SelectOptions getSelectOptions() {
        return selectOptions;
    }

}

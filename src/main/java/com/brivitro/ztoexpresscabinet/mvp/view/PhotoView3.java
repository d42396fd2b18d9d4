/*
 * Shows a UserMore, a photo bitmap or an empty photo state, and can clear the photo or hide the
 * photo dialog.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import android.graphics.Bitmap;

import com.brivitro.ztoexpresscabinet.api.netty.UserMore;

public interface PhotoView3 extends BaseView {

    void showUserMore(UserMore userMore);

    void hidePhotoDialog();

    void showPhotoEmpty();

    void showPhoto(Bitmap bitmap);

    void clearPhoto();
}

/*
 * A single callback that delivers a QR code as an Android Bitmap.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import android.graphics.Bitmap;

public interface QrCallback {

    void onQrCode(Bitmap bitmap);

}

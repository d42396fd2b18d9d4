package com.brivitro.ztoexpresscabinet.common.utils.qrcode;

import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

/**
 * Turns text (a link, a code) into a QR image for the screen; see QrCodeUtils.createQrCode.
 */
public class BitmapLoader {

    static final int DEFAULT_SIZE = 400;

    public static void load(String content, QrCallback callback) {
        QrCodeUtils.createQrCode(content, callback, DEFAULT_SIZE);
    }

    public static void createQrBitmap(String content, QrCallback callback) {
        QrCodeUtils.createQrCode(content, callback, DEFAULT_SIZE);
    }

    public static void createQrCode(String content, QrCallback callback, int size) {
        QrCodeUtils.createQrCode(content, callback, size);
    }
}

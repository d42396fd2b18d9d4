package com.brivitro.ztoexpresscabinet.common.utils;

import com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

public class QrCodeUtils {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The QR image of content, delivered on the main thread (null if it cannot be encoded).
         */
        public void createQrCode(String content, QrCallback callback) {
            BitmapLoader.load(content, callback);
        }
    }
}

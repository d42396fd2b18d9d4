/*
 * Draws QR codes with ZXing on a new background thread and delivers the bitmap to a callback
 * through a handler bound to the main looper. createQrCode starts the thread, encode turns the bit
 * matrix into black and white pixels, and the post brings the result back to the main thread so
 * the callback can touch views.
 */
package com.brivitro.ztoexpresscabinet.common.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * QR code images drawn with ZXing.
 */
public class QrCodeUtils {

    /**
     * Bound to the main looper, so every callback posted here runs on the UI thread, whichever
     * thread loaded the class.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Encodes content off the main thread and hands the size x size image (null when the content
     * cannot be encoded, e.g. when it is empty) to the callback on the main thread.
     */
    public static void createQrCode(final String content, final QrCallback callback, final int size) {
        // Each call starts its own thread with no pool, so several calls run at once and their
        // results may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = encode(content, size);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onQrCode(bitmap);
                    }
                });
            }
        }).start();
    }

    static Bitmap encode(String content, int size) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // A one-module quiet zone instead of ZXing's larger default, leaving more of the image
            // for the code itself.
            hints.put(EncodeHintType.MARGIN, 1);
            // The matrix can be larger than size when the symbol needs more modules than fit, so
            // width and height are read from it below rather than assumed.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major layout: pixel (x, y) sits at y * width + x, the order
                    // Bitmap.createBitmap expects.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

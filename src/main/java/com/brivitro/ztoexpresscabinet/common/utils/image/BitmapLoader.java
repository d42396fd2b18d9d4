package com.brivitro.ztoexpresscabinet.common.utils.image;

/**
 * The QR image loader under the name some screens import.
 */
public class BitmapLoader extends com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader {
}

/*
 * Adds no methods to QrCallback; it only gives that contract another name.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface QrCodeCallback extends QrCallback {
}

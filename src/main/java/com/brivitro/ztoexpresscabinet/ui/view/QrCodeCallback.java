/*
 * A second QrCallback extension, in the ui package, that adds no methods.
 */
package com.brivitro.ztoexpresscabinet.ui.view;

import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;

public interface QrCodeCallback extends QrCallback {
}

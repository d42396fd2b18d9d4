/*
 * Adds no methods to ResetView; it is that contract under another name.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ReceiveOpenBoxView extends ResetView {
}

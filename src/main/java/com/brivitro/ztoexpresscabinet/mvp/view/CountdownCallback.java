/*
 * Adds no methods to IndexCallback; it is that contract under another name.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface CountdownCallback extends IndexCallback {
}

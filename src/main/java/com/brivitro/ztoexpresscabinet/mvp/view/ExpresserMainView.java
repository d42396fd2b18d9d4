/*
 * Adds no methods to CourierView; it is that contract under another name.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ExpresserMainView extends CourierView {
}

/*
 * Adds no methods to RefreshView; it is that contract under another name.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ReceivePrintView extends RefreshView {
}

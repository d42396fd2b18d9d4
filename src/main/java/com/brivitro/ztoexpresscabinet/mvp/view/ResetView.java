/*
 * Signals through one no-argument callback that a reset is done.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ResetView extends BaseView {

    void onResetDone();

}

/*
 * Adds one no-argument retry callback on top of the BaseView messages.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ErrorView extends BaseView {

    void showRetry();
}

/*
 * Adds one no-argument callback for an empty state to BaseView.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface EmptyView extends BaseView {

    void showEmpty();
}

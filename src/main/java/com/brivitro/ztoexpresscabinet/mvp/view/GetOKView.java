/*
 * A view contract that adds no methods to BaseView.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface GetOKView extends BaseView {
}

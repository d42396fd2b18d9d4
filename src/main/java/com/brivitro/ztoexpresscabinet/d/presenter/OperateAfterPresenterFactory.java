/*
 * Builds a new OperateAfterPresenter whose API service still has to be injected.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

public final class OperateAfterPresenterFactory {

    public static OperateAfterPresenter create() {
        return new OperateAfterPresenter();
    }

}

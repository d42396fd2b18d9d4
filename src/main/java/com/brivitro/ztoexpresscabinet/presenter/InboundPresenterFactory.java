/*
 * Factory whose create method returns a new InboundPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class InboundPresenterFactory {


    public static InboundPresenter create() {
        return new InboundPresenter();
    }
}

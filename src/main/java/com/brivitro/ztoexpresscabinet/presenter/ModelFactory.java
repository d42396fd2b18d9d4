/*
 * Returns a new ReceiveListPresenter built with plain new, without dependency injection.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class ModelFactory {

    public static ReceiveListPresenter createModel() {
        return new ReceiveListPresenter();
    }
}

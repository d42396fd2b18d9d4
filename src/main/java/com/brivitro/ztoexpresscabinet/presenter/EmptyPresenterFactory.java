/*
 * Factory whose create method returns a new EmptyPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class EmptyPresenterFactory {
    private static final EmptyPresenterFactory INSTANCE = new EmptyPresenterFactory();
    public static EmptyPresenter create() {
        return new EmptyPresenter();
    }
}

/*
 * Creates presenters through a static method; create returns a new ExpressPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

public final class CabinetPresenterFactory {

    public static ExpressPresenter create() {
        return new ExpressPresenter();
    }

    private static final CabinetPresenterFactory INSTANCE = new CabinetPresenterFactory();
}

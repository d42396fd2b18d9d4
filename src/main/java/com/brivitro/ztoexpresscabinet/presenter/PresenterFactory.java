/*
 * Factory whose create method returns a new ParcelPresenter2 on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PresenterFactory {
    private static final PresenterFactory INSTANCE = new PresenterFactory();

    public static ParcelPresenter2 create() {
        return new ParcelPresenter2();
    }
}

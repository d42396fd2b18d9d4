/*
 * Static factory that returns a new CabinetPresenter2 on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PresenterFactory2 {
    public static CabinetPresenter2 create() {
        return new CabinetPresenter2();
    }
}

/*
 * Builds a LoginPresenter with plain new, leaving the injected mainService unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class LoginPresenterFactory {

    public static LoginPresenter createPresenter() {
        return new LoginPresenter();
    }
}

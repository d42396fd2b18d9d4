/*
 * A BasePresenter whose package-private constructor limits creation to this package.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public class ExpressPresenter extends BasePresenter {

    ExpressPresenter() {
    }
}

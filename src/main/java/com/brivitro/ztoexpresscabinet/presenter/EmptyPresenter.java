/*
 * A presenter with no behavior of its own, built through EmptyPresenterFactory's create method.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public class EmptyPresenter extends BasePresenter {
    EmptyPresenter() {
    }

}

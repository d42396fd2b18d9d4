/*
 * Factory whose create method returns a new RejectPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class RejectPresenterFactory {


    public static RejectPresenter create() {
        return new RejectPresenter();
    }
}

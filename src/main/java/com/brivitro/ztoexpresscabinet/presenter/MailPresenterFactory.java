/*
 * Factory whose create method returns a new MailPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class MailPresenterFactory {

    public static MailPresenter create() {
        return new MailPresenter();
    }
}

/*
 * Static create returns a new PayLinkPresenter each call, with mailService unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PayLinkPresenterFactory {

  public static PayLinkPresenter create() {
    return new PayLinkPresenter();
  }
}

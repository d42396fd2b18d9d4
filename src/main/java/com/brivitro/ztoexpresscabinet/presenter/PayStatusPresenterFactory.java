/*
 * Returns a new PayStatusPresenter each call, via its package-private constructor.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PayStatusPresenterFactory {
  public static PayStatusPresenter create() {
    return new PayStatusPresenter();
  }
}

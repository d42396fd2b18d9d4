package com.brivitro.ztoexpresscabinet.presenter;

/**
 * Returns a new QrLoginPresenter on each call, with service still null.
 */
public final class QrLoginPresenterFactory {
  public static QrLoginPresenter create() {
    return new QrLoginPresenter();
  }
}

/*
 * Public way to build TakeOutPresenter instances.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class TakeOutPresenterFactory {
  public static TakeOutPresenter create() {
    return new TakeOutPresenter();
  }
}

/*
 * Public way to build RejectSignPresenter instances.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class RejectSignPresenterFactory {
  public static RejectSignPresenter create() {
    return new RejectSignPresenter();
  }
}

/*
 * Public way to build InboundPresenter2, whose constructor is package-private.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class InboundPresenterFactory2 {
  public static InboundPresenter2 create() {
    return new InboundPresenter2();
  }
}

/*
 * Static create returns a new EmptyPresenter2 each time it is called.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class EmptyPresenterFactory2 {
  private static final EmptyPresenterFactory2 INSTANCE = new EmptyPresenterFactory2();

  public static EmptyPresenter2 create() {
    return new EmptyPresenter2();
  }
}

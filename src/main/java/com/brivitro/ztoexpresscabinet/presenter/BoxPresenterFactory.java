/*
 * Static create builds a new BoxPresenter on each call, with mainService still unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class BoxPresenterFactory {

  public static BoxPresenter create() {
    return new BoxPresenter();
  }
}

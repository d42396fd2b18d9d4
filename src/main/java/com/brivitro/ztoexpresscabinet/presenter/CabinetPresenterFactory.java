/*
 * Static create hands out a new CabinetPresenter on every call, never a shared one.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class CabinetPresenterFactory {
  private static final CabinetPresenterFactory INSTANCE = new CabinetPresenterFactory();

  public static CabinetPresenter create() {
    return new CabinetPresenter();
  }
}

package com.brivitro.ztoexpresscabinet.presenter;

/**
 * Returns a new CabinetPresenter2 on every call. Nothing is cached.
 */
public final class CabinetPresenterFactory2 {
  public static CabinetPresenter2 create() {
    return new CabinetPresenter2();
  }
}

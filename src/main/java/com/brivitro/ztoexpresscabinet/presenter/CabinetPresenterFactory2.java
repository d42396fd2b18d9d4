package com.brivitro.ztoexpresscabinet.presenter;

/**
 * Returns a new CabinetPresenter3 on every call. Nothing is cached.
 */
public final class CabinetPresenterFactory2 {
  public static CabinetPresenter3 create() {
    return new CabinetPresenter3();
  }
}

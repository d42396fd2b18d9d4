/*
 * Static create returns a new CabinetInfoPresenter each call; its mainService starts unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class CabinetInfoPresenterFactory {

  public static CabinetInfoPresenter create() {
    return new CabinetInfoPresenter();
  }
}

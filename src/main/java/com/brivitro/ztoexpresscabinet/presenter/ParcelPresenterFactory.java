/*
 * Static create returns a new ParcelPresenter each call, mainService unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class ParcelPresenterFactory {

  public static ParcelPresenter create() {
    return new ParcelPresenter();
  }
}

/*
 * Static create returns a new ParcelStorePresenter each call, mainService unset.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class ParcelStorePresenterFactory {

  public static ParcelStorePresenter create() {
    return new ParcelStorePresenter();
  }
}

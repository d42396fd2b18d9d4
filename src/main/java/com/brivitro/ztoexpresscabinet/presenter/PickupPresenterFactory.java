/*
 * Returns a new PickupPresenter each call, via its package-private constructor.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PickupPresenterFactory {
  public static PickupPresenter create() {
    return new PickupPresenter();
  }
}

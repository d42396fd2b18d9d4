/*
 * Static create returns a new PlaceholderPresenter each call, through its no-argument constructor.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class DeviceCabinetPresenterFactory {
  private static final DeviceCabinetPresenterFactory INSTANCE = new DeviceCabinetPresenterFactory();

  public static PlaceholderPresenter create() {
    return new PlaceholderPresenter();
  }
}

/*
 * Assigns the given CabinetApi to a BoxPresenter's package-private mainService field, overwriting
 * any earlier value.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class BoxPresenterInjector {

  public static void inject(BoxPresenter instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

/*
 * Assigns the given CabinetApi to a ParcelStorePresenter's mainService field, overwriting whatever
 * service it held before.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ParcelStorePresenterInjector {

  public static void inject(ParcelStorePresenter instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

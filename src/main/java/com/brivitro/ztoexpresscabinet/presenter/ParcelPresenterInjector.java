/*
 * Assigns the given CabinetApi to a ParcelPresenter's mainService field, replacing any earlier
 * service.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ParcelPresenterInjector {

  public static void inject(ParcelPresenter instance, CabinetApi service) {
    instance.mainService = service;
  }
}

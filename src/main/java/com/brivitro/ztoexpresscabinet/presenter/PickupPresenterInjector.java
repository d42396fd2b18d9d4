/*
 * Writes the given CabinetApi into PickupPresenter.service, replacing any earlier value; the
 * pickup calls do not read it.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class PickupPresenterInjector {
  public static void injectService(PickupPresenter instance, CabinetApi mainService) {
    instance.service = mainService;
  }
}

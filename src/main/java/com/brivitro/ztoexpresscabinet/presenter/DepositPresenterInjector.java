/*
 * Writes the given CabinetApi directly into the service field of a CabinetPresenter2, replacing
 * any earlier value.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class DepositPresenterInjector {
  public static void injectService(CabinetPresenter2 instance, CabinetApi mainService) {
    instance.service = mainService;
  }
}

/*
 * Supplies the CabinetApi that TakeOutPresenter needs; it must run before takeOut or
 * payAndOpenBox.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class TakeOutPresenterInjector {
  public static void injectMainService(TakeOutPresenter instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

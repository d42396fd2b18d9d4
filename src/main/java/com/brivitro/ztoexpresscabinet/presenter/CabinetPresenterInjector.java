/*
 * Writes the given CabinetApi directly into the apiService field of a CabinetPresenter3, replacing
 * any earlier value.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class CabinetPresenterInjector {
  public static void injectService(CabinetPresenter3 instance, CabinetApi mainService) {
    instance.apiService = mainService;
  }
}

/*
 * Assigns the CabinetApi a LoginPresenter uses by writing its package-visible mainService field.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class MainServiceInjector {
  public static void injectMainService(LoginPresenter instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

/*
 * Writes the given CabinetApi into QrLoginPresenter.service, which checkNetwork needs before it is
 * called.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class QrLoginPresenterInjector {
  public static void injectService(QrLoginPresenter instance, CabinetApi mainService) {
    instance.service = mainService;
  }
}

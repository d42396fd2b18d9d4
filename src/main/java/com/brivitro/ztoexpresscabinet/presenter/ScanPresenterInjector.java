/*
 * Assigns the given CabinetApi to a RetryRejectPresenter's mainService field, overwriting any
 * earlier service.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ScanPresenterInjector {

  public static void inject(RetryRejectPresenter instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

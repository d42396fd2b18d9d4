/*
 * Assigns the given CabinetApi to an InboundPresenter's package-private mainService field.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class InboundServiceInjector {

  public static void injectService(final InboundPresenter instance, final CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

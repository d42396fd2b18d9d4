/*
 * Supplies the CabinetApi that InboundPresenter2.sendInbound needs; it must run before
 * sendInbound.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class InboundPresenterInjector {
  public static void injectMainService(InboundPresenter2 instance, CabinetApi mainService) {
    instance.mainService = mainService;
  }
}

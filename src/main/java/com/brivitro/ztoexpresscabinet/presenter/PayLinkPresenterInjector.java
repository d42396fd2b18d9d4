/*
 * Assigns the given FreightOrderApi to a PayLinkPresenter's mailService field, replacing any
 * previously set service.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

public final class PayLinkPresenterInjector {

  public static void inject(PayLinkPresenter instance, FreightOrderApi mailService) {
    instance.mailService = mailService;
  }
}

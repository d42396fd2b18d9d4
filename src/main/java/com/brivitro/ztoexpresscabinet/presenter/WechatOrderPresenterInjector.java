/*
 * Supplies the FreightOrderApi that WechatOrderPresenter needs; it must run before either request
 * method.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

public final class WechatOrderPresenterInjector {
  public static void injectMailService(WechatOrderPresenter instance, FreightOrderApi mailService) {
    instance.mailService = mailService;
  }
}

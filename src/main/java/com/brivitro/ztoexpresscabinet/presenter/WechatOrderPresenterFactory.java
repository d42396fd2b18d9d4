/*
 * Public way to build WechatOrderPresenter, whose constructor is package-private.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class WechatOrderPresenterFactory {
  public static WechatOrderPresenter create() {
    return new WechatOrderPresenter();
  }
}

/*
 * Static create returns a new RetryRejectPresenter on each call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class ScanPresenterFactory {

  public static RetryRejectPresenter create() {
    return new RetryRejectPresenter();
  }
}

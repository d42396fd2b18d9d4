/*
 * Returns a new OperatePresenter on each call; its service is still null.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class OperatePresenterFactory {
  public static OperatePresenter create() {
    return new OperatePresenter();
  }
}

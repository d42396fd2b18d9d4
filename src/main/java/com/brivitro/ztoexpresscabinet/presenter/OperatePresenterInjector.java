/*
 * Writes the given CabinetApi into OperatePresenter.service, which submitOperate dereferences, so
 * call this before submitting.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class OperatePresenterInjector {
  public static void injectService(OperatePresenter instance, CabinetApi mainService) {
    instance.service = mainService;
  }
}

/*
 * Sets the API service on an OperateAfterPresenter from outside by writing its package-private
 * field directly.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class OperateAfterInjector {

    public static void injectMainService(OperateAfterPresenter instance, CabinetApi mainService) {
        instance.mainService = mainService;
    }
}

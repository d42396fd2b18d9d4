/*
 * Lets an outside caller set the CabinetApi that CabinetInfoPresenter uses for its calls.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class PresenterBinder {

    public static void injectService(CabinetInfoPresenter instance, CabinetApi mainService) {
        instance.mainService = mainService;
    }

}

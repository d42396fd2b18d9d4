/*
 * Assigns the given CabinetApi to a RejectPresenter's package-private mainService field.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class RejectServiceInjector {

    public static void injectService(final RejectPresenter instance, final CabinetApi mainService) {
        instance.mainService = mainService;
    }
}

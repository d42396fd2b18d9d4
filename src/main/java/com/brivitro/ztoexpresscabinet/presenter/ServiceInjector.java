/*
 * Assigns the given CabinetApi to a RejectSignPresenter's mainService field.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ServiceInjector {
    public static void injectService(final RejectSignPresenter instance, final CabinetApi mainService) {
        instance.mainService = mainService;
    }
}

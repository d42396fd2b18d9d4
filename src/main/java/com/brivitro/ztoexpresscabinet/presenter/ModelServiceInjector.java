/*
 * Assigns a CabinetApi to a ReceiveListPresenter's package-visible service field, replacing
 * whatever it held, so tests or callers can supply one.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ModelServiceInjector {

    public static void injectMainService(ReceiveListPresenter target, CabinetApi newMainService) {

        target.service = newMainService;

    }
}

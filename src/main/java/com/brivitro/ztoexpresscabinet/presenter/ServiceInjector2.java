/*
 * Assigns a CabinetApi to a PayStatusPresenter's package-visible service field, replacing any
 * earlier value, for instances not filled by injection.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public final class ServiceInjector2 {

    public static void injectMainService(PayStatusPresenter target, CabinetApi newMainService) {

        target.service = newMainService;

    }
}

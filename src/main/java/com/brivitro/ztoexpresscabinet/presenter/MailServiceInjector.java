/*
 * Assigns the given FreightOrderApi to a MailPresenter's package-private mailService field.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

public final class MailServiceInjector {

    public static void injectService(final MailPresenter instance, final FreightOrderApi mailService) {
        instance.mailService = mailService;
    }
}

/*
 * Builds a TLS socket factory from a caller-supplied trust manager, such as HttpsTrustManager, for
 * HTTPS clients.
 */
package com.brivitro.framework.net;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SslSocketFactoryProvider {

    /**
     * A TLS socket factory that checks server certificates with the given trust manager.
     */
    public static SSLSocketFactory create(X509TrustManager trustManager) {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // No key managers means no client certificate is offered, and setup errors are
            // rethrown unchecked.
            context.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

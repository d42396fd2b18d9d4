/*
 * Rewrites any request whose URL contains "sending-verify-code" by URL-decoding the whole URL as
 * UTF-8 before sending it. All other requests pass through unchanged.
 */
package com.brivitro.ztoexpresscabinet.network.interceptor;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class UrlDecodeInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (url.contains("sending-verify-code")) {
            url = URLDecoder.decode(url, "utf-8");
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}

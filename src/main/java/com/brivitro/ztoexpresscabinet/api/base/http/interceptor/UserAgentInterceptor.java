/*
 * An OkHttp interceptor that strips one trailing slash from the request URL. It also replaces the
 * User-Agent header with the text from UserAgent.build, with Chinese characters removed, and then
 * sends the rebuilt request.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import com.brivitro.ztoexpresscabinet.observer.UserAgent;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();

        String urlString = request.url().toString();
        // Only the last slash is cut. A URL ending in list/ becomes one ending in list, while one
        // ending in list// keeps one slash.
        if (urlString.endsWith("/")) {
            //只处理/ 结尾, 其他底层会屏蔽
            urlString = urlString.substring(0, urlString.lastIndexOf("/"));
        }

        //修改下url
        Request.Builder requestBuilder = request.newBuilder().url(urlString);

        String userAgent = TextFilter.removeChinese(UserAgent.build());
        // The header is removed before it is added, so exactly one User-Agent header is sent.
        requestBuilder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);

        Request newRequest = requestBuilder.build();
        return chain.proceed(newRequest);
    }
}

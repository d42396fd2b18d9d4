package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import com.brivitro.ztoexpresscabinet.observer.UserAgent;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.u;
import okhttp3.z;

public class UserAgentInterceptor implements u {
    @Override
    public b0 intercept(u.a_2 chain) throws IOException {
        z request = chain.e();

        String urlString = request.h().toString();
        // Only one trailing slash is removed; for example "a/b/" becomes "a/b", and "a/b//"
        // becomes "a/b/".
        if (urlString.endsWith("/")) {
            //只处理/ 结尾, 其他底层会屏蔽
            urlString = urlString.substring(0, urlString.lastIndexOf("/"));
        }

        //修改下url
        z.a_2 requestBuilder = request.g().k(urlString);

        // Chinese characters are stripped from the built user agent before it is set as the
        // header.
        String userAgent = TextFilter.removeChinese(UserAgent.build());
        requestBuilder.h("User-Agent").a("User-Agent", userAgent);

        z newRequest = requestBuilder.b();
        return chain.d(newRequest);
    }
}

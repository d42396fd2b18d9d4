/*
 * Holds one OkHttpClient, built lazily through a holder class and shared by the gateway Retrofit
 * in ApiManager. The client uses 5-second timeouts and seven application interceptors, which run
 * on each request in the order they are added: request parameters, network check, user agent,
 * token, IAM header, token refresh, then logging. Responses pass back through them in reverse.
 */
package com.brivitro.ztoexpresscabinet.observer;

import java.util.concurrent.TimeUnit;

import com.brivitro.ztoexpresscabinet.api.base.http.interceptor.HttpLogInterceptor;
import com.brivitro.ztoexpresscabinet.api.base.http.interceptor.NetworkCheckInterceptor;
import com.brivitro.ztoexpresscabinet.api.base.http.interceptor.RequestParamsInterceptor;
import com.brivitro.ztoexpresscabinet.api.base.http.interceptor.UserAgentInterceptor;
import com.brivitro.ztoexpresscabinet.network.interceptor.TokenInterceptor;
import com.brivitro.ztoexpresscabinet.oneaccount.IamHeaderInterceptor;
import com.brivitro.ztoexpresscabinet.oneaccount.TokenRefreshInterceptor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientProvider {

    private OkHttpClient client;

    /**
     * Each direct construction builds a separate client; getClient always returns the one held by
     * SingletonHolder.
     */
    public HttpClientProvider() {
        client = createClient();
    }


    public static OkHttpClient getClient() {
        return getInstance().client;
    }

    public static HttpClientProvider getInstance() {
        return SingletonHolder.instance;
    }


    private static OkHttpClient createClient() {
        // 创建OkHttpClientBuilder
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //设置连接、读取、写入超时
        builder.connectTimeout(5, TimeUnit.SECONDS);
        // The read and write limits apply to each individual socket read or write, not to the
        // whole call.
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        //创建Interceptor
        builder.addInterceptor(new RequestParamsInterceptor());
        builder.addInterceptor(new NetworkCheckInterceptor());
        builder.addInterceptor(new UserAgentInterceptor());
        builder.addInterceptor(new TokenInterceptor());
        builder.addInterceptor(new IamHeaderInterceptor());
        builder.addInterceptor(new TokenRefreshInterceptor());
        //创建日志Interceptor
        HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Added last, so it logs the request after every earlier interceptor has changed it, and
        // sees the raw response before they do.
        builder.addInterceptor(logInterceptor);
        //返回结果
        return builder.build();
    }


    // 应用 Holder 方式实现单例模式
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder on the first getInstance call, so the client is built
         * once, lazily, under the class-initialization lock.
         */
        private static HttpClientProvider instance = new HttpClientProvider();
    }
}

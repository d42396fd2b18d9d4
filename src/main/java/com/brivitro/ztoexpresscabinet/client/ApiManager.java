/*
 * Builds, once per initialize call, the two Retrofit entry points used for network calls. The
 * gateway Retrofit reuses the shared client from HttpClientProvider, while the IAM Retrofit gets
 * its own OkHttpClient, from which the IamApi proxy is created. Both base URLs start from the
 * debug flag and can then be replaced by HostSettings values. The constructor calls initialize, so
 * the eager singleton has everything ready before getInstance first returns.
 */
package com.brivitro.ztoexpresscabinet.client;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brivitro.ztoexpresscabinet.api.base.http.interceptor.NetworkCheckInterceptor;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.network.interceptor.UrlDecodeInterceptor;
import com.brivitro.ztoexpresscabinet.observer.EmptyBodyConverterFactory;
import com.brivitro.ztoexpresscabinet.observer.HttpClientProvider;
import com.brivitro.ztoexpresscabinet.observer.Tls12SocketFactory;
import com.brivitro.ztoexpresscabinet.network.service.IamApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ApiManager {
    private Retrofit retrofit;
    private IamApi apiService;
    /**
     * Created when the class loads, so the debug flag and HostSettings values read at that moment
     * fix the URLs until initialize is called again.
     */
    private static ApiManager INSTANCE = new ApiManager();

    private ApiManager() {
        initialize();
    }

    public static synchronized ApiManager getInstance() {
        return INSTANCE;
    }

    public void initialize() {
        // The debug flag alone chooses between the test and production hosts for both services.
        String baseUrl = ZTOECApplication.debug ? "https://gateway-test.example/gateway.do/" : "https://gateway.example/gateway.do/";
        String iamBaseUrl = ZTOECApplication.debug ? "http://203.0.113.12:8099/" : "https://iam.example/";

        //打包预发布环境
        if ("prerelease".equals("debug")) {
            baseUrl = "https://gateway-pre.example/gateway.do/";
            iamBaseUrl = "https://iam.example/";
        }

        //开发环境
        if ("develop".equals("debug")) {
            baseUrl = "http://203.0.113.36:8080/gateway.do/";
            iamBaseUrl = "http://203.0.113.12:8099/";
        }
        // The stored host setting takes over from the built-in URL computed above, which is handed
        // to HostSettings as the fallback value.
        baseUrl = HostSettings.get(HostSettings.GATEWAY, baseUrl);
        iamBaseUrl = HostSettings.get(HostSettings.IAM, iamBaseUrl);
        // EmptyBodyConverterFactory is registered before Gson, so it sees every response body
        // first and hands non-empty ones on to Gson; swapping the order would let Gson receive
        // empty bodies.
        retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(new EmptyBodyConverterFactory()).addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create()).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(HttpClientProvider.getClient()).build();

        //添加拦截器，注意拦截顺序
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //Stetho
        builder.addNetworkInterceptor(new StethoInterceptor());
        //Log
        HttpLoggingInterceptor loggerInterceptor = new HttpLoggingInterceptor();
        loggerInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // As an application interceptor added first, the logger records the request before
        // UrlDecodeInterceptor and NetworkCheckInterceptor run and sees the response after they
        // return; Stetho, a network interceptor, sees the request last.
        builder.addInterceptor(loggerInterceptor);

        // If the factory cannot be built, the error is only printed and the builder keeps OkHttp's
        // default TLS setup.
        try {
            Tls12SocketFactory socketFactory = new Tls12SocketFactory();
            builder.sslSocketFactory(socketFactory, Tls12SocketFactory.trustManager);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpClient okHttpClient = builder
                .addInterceptor(new UrlDecodeInterceptor())
                .addInterceptor(new NetworkCheckInterceptor())
                .build();

        //IAM Retrofit
        Retrofit iamRetrofit = new Retrofit.Builder()
                .baseUrl(iamBaseUrl)
                .client(okHttpClient)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Unlike the gateway Retrofit, this one has no EmptyBodyConverterFactory, so an empty IAM
        // response body goes straight to Gson.
        apiService = iamRetrofit.create(IamApi.class);
    }


    public Retrofit getRetrofit() {
        return retrofit;
    }

    public IamApi getApiService() {
        return apiService;
    }
}

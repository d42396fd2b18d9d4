package com.brivitro.ztoexpresscabinet.network.client;

import com.brivitro.ztoexpresscabinet.client.ApiManager;

import retrofit2.Retrofit;

/**
 * Access to the gateway Retrofit, which ApiManager builds and owns.
 */
public class RetrofitClient {

    private static final RetrofitClient instance = new RetrofitClient();

    public static RetrofitClient getInstance() {
        return instance;
    }

    public Retrofit getRetrofit() {
        return ApiManager.getInstance().getRetrofit();
    }
}

/*
 * Creates an AppInfoService proxy backed by a new OkHttpClient and Gson conversion. Every call
 * builds a fresh client and Retrofit instance.
 */
package app.update.api;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络接口请求的服务所有者
 */
public class ServiceFactory {


    /**
     * 创建网络服务
     * @param isDebug 是否Debug，决定是否添加Stetho拦截器
     * @param baseUrl 服务器根地址
     * @return 网络服务
     */
    public static AppInfoService createService(boolean isDebug, String baseUrl){

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if(isDebug){
            // The Stetho network interceptor is added only in debug builds.
            builder.addNetworkInterceptor(new StethoInterceptor());
        }

        // The endpoint path starts with "/", so it resolves against the host root and any path in
        // baseUrl is dropped.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(AppInfoService.class);
    }
}

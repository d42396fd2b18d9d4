/*
 * Declares the mobile config endpoint and holds its Retrofit proxy. The proxy is built when
 * ConfigApi is first initialized, which also calls RetrofitClient.getInstance and so may fix the
 * base URL at that moment.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.configrequest;

import com.brivitro.ztoexpresscabinet.oneaccount.HttpResponse;
import com.brivitro.ztoexpresscabinet.oneaccount.RetrofitClient;
import com.brivitro.ztoexpresscabinet.oneaccount.config.model.ConfigInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public final class ConfigApi {
    public static final ConfigService service = RetrofitClient.getInstance().createService(ConfigService.class);

    public interface ConfigService {
        /**
         * The leading slash makes the path absolute, so it replaces any path segment in the base
         * URL.
         */
        @GET("/mobile/config")
        Call<HttpResponse<ConfigInfo>> getMobileConfig(@Query("appid") String appId, @Query("device_type") String deviceType);
    }
}

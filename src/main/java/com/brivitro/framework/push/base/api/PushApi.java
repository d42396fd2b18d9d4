/*
 * Retrofit service describing the push backend's HTTP calls: registering and unregistering,
 * fetching a long-connection token, sending receipts, fetching messages, reading and updating the
 * badge, and marking messages read. Every call except sendReceipt sends a value in the sign
 * header. The relative paths starting with "./" resolve against the Retrofit base URL, so changing
 * that base moves all of them together.
 */
package com.brivitro.framework.push.base.api;

import com.brivitro.framework.net.HttpResult;
import com.brivitro.framework.push.base.bean.PushMessage;
import com.brivitro.framework.push.base.bean.ReceiptMessage;
import com.brivitro.framework.push.base.bean.mqtt.MqttTokenResp;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PushApi {

    @POST("./unregister")
    Call<HttpResult> unregister(@Body RequestBody body, @Header("sign") String signature);

    @POST("./register")
    Call<HttpResult> register(@Body RequestBody body, @Header("sign") String signature);

    @POST("./zpush/getToken")
    Call<MqttTokenResp> getZpushToken(@Body RequestBody body, @Header("sign") String signature);

    /**
     * The annotation has no path, so the full target comes from the url argument. The receipt
     * object is turned into the request body by the configured Retrofit converter.
     */
    @POST
    Call<HttpResult> sendReceipt(@Url String url, @Body ReceiptMessage receiptMessage);

    @POST("./message")
    Call<HttpResult<List<PushMessage>>> fetchMessages(@Body RequestBody body, @Header("sign") String signature);

    /**
     * This is the only GET call, so its parameters go into the query string instead of a body.
     */
    @GET("./badge")
    Call<HttpResult> fetchBadge(@QueryMap Map<String, String> param, @Header("sign") String signature);

    @POST("./badge")
    Call<HttpResult> updateBadge(@Body RequestBody body, @Header("sign") String signature);

    @POST("./message/read")
    Call<HttpResult> markMessageRead(@Body RequestBody body, @Header("sign") String signature);

}

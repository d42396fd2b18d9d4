package com.brivitro.ztoexpresscabinet.network.service;

import com.brivitro.ztoexpresscabinet.api.entity.response.GetQrCode;
import com.brivitro.ztoexpresscabinet.api.entity.response.IamResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.LogOut;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @description iam对接流程接口
 */
public interface IamApi {
    /**
     * @param code 授权code
     * @param pos  terminalId
     * @description 登录
     */
    @Headers("Content-Type:application/json")
    @POST("mobile/login?appid=YOUR_APP_ID&response_type=token&scope=userinfo")
    Observable<IamResponse<LoginInfo>> login(@Header("Authorization") String code, @Header("X-Device-Id") String pos);

    /**
     * 另一个appId登录接口
     */
    @Headers("Content-Type:application/json")
    @POST("mobile/login?appid=YOUR_SECOND_APP_ID&response_type=token&scope=userinfo")
    Observable<IamResponse<LoginInfo>> loginWithSecondaryAppId(@Header("Authorization") String code, @Header("X-Device-Id") String pos);

    /**
     * @param access_token token
     * @description 登出
     */
    @POST("mobile/logout")
    Observable<Response<IamResponse<LogOut>>> logout(@Query("access_token") String access_token,
                                                                @Query("appid") String app_id);

    /**
     * 获取登录二维码的唯一的uuid
     */
    @GET("mobile/uuid")
    Observable<Response<IamResponse<GetQrCode>>> getLoginQrUuid();

}

package com.brivitro.ztoexpresscabinet.network.service;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.brivitro.ztoexpresscabinet.api.entity.response.GetQrCode;
import com.brivitro.ztoexpresscabinet.api.entity.response.IamResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.LogOut;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;

import io.reactivex.h_2;

import retrofit2.l;
import retrofit2.q.f_2;
import retrofit2.q.i_2;
import retrofit2.q.k;
import retrofit2.q.o;
import retrofit2.q.t;

/**
 * @description iam对接流程接口
 */
public interface IamApi {
    /**
     * @param code 授权code
     * @param pos  terminalId
     * @description 登录
     */
    @k("Content-Type:application/json")
    @o("mobile/login?appid=YOUR_APP_ID&response_type=token&scope=userinfo")
    h_2<IamResponse<LoginInfo>> login(@i_2("Authorization") String code, @i_2("X-Device-Id") String pos);

    /**
     * 另一个appId登录接口
     */
    @k("Content-Type:application/json")
    @o("mobile/login?appid=YOUR_SECOND_APP_ID&response_type=token&scope=userinfo")
    h_2<IamResponse<LoginInfo>> loginWithSecondaryAppId(@i_2("Authorization") String code, @i_2("X-Device-Id") String pos);

    /**
     * @param access_token token
     * @description 登出
     */
    @o("mobile/logout")
    h_2<l<IamResponse<LogOut>>> logout(@t("access_token") String access_token,
                                                                @t("appid") String app_id);

    /**
     * 获取登录二维码的唯一的uuid
     */
    @f_2("mobile/uuid")
    h_2<l<IamResponse<GetQrCode>>> getLoginQrUuid();

    /**
     * 获取登录二维码的uuid
     */
    @GET("mobile/uuid")
    Observable<Response<IamResponse<GetQrCode>>> getLoginQrCode();

    /**
     * @param code Qrcode 授权码
     * @param pos  terminalId
     * @description 扫码登录
     */
    @Headers("Content-Type:application/json")
    @POST("mobile/login?appid=YOUR_APP_ID&response_type=token&scope=userinfo")
    Observable<IamResponse<LoginInfo>> loginByQrCode(@Header("Authorization") String code, @Header("X-Device-Id") String pos);

    /**
     * 扫码登录（开发环境，另一个appId）
     */
    @Headers("Content-Type:application/json")
    @POST("mobile/login?appid=YOUR_SECOND_APP_ID&response_type=token&scope=userinfo")
    Observable<IamResponse<LoginInfo>> loginByQrCodeDev(@Header("Authorization") String code, @Header("X-Device-Id") String pos);

}

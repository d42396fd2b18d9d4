/*
 * Declares the Retrofit endpoints for freight orders: settling payment, polling whether it was
 * paid, refunding, cancelling, recording the inbound waybill, and reading or updating the order.
 * It also fetches a mini-program URL. Each method posts a single serialized "data" form field to
 * "./", and the fixed X-Zop-Name header selects the server operation.
 */
package com.brivitro.ztoexpresscabinet.network.service;

import com.brivitro.ztoexpresscabinet.api.entity.response.GetPayLinkResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.WechatUrl;

import io.reactivex.Observable;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Every call shares the one base URL, so the X-Zop-Name value is the only thing telling them
 * apart. payForFreight is the only method here on X-Ca-Version 2; the rest use version 1.
 * queryPayStatusOfFreight and refundOfFreight return a Boolean result. cancelDeviceDeliveryOrder,
 * inboundDeviceDeliveryOrder and updateDeviceDeliveryOrder return an untyped Object result.
 */
public interface FreightOrderApi {

    /**
     * 订单结算
     */
    @Headers({"X-Zop-Name:payForFreight", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<GetPayLinkResponse>> payForFreight(@retrofit2.http.Field("data") String data);

    /**
     * 查询订单是否已结算
     */
    @Headers({"X-Zop-Name:queryPayStatusOfFreight", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> queryPayStatusOfFreight(@retrofit2.http.Field("data") String data);

    /**
     * 取消物流订单
     */
    @Headers({"X-Zop-Name:cancelDeviceDeliveryOrder", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> cancelDeviceDeliveryOrder(@retrofit2.http.Field("data") String data);

    /**
     * 成功入柜开始记录运单号
     */
    @Headers({"X-Zop-Name:inboundDeviceDeliveryOrder", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> inboundDeviceDeliveryOrder(@retrofit2.http.Field("data") String data);

    /**
     * 退款
     */
    @Headers({"X-Zop-Name:refundOfFreight", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> refundOfFreight(@retrofit2.http.Field("data") String data);

    /**
     * 获取该订单信息
     */
    @Headers({"X-Zop-Name:getDeviceDeliveryOrderInfo", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<OrderResponse>> getDeviceDeliveryOrderInfo(@retrofit2.http.Field("data") String data);

    /**
     * 获取微信小程序URL
     */
    @Headers({"X-Zop-Name:getDeviceWechatAppletUrl", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<WechatUrl>> getDeviceWechatAppletUrl(@retrofit2.http.Field("data") String data);

    /**
     * 更新订单信息
     */
    @Headers({"X-Zop-Name:updateDeviceDeliveryOrder", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> updateDeviceDeliveryOrder(@retrofit2.http.Field("data") String data);

}

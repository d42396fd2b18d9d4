/*
 * Declares the Retrofit endpoints the cabinet client calls on its gateway, each returning an
 * RxJava Observable of a Result wrapper. All but one method send one form field named "data" as a
 * POST to "./", which resolves to the base URL itself. The server operation is chosen by the fixed
 * X-Zop-Name header, and the X-Ca-Version header picks its version. The caller serializes the
 * whole request payload into that one string, so the interface decides routing and typing but not
 * content. getVersionConfig is the one exception: it posts a typed body to "/versionConfig", and
 * the caller passes the X-Timestamp and X-Sign headers.
 */
package com.brivitro.ztoexpresscabinet.network.service;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.brivitro.ztoexpresscabinet.api.entity.AppInfoBean;
import com.brivitro.ztoexpresscabinet.api.entity.AppInfoRequest;
import com.brivitro.ztoexpresscabinet.api.entity.BaseResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ADSVideo;
import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BaseConfigResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxChargeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxStatusResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.ClientSupport;
import com.brivitro.ztoexpresscabinet.api.entity.response.CourierValidateResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetPhoneByBillResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetSettingResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.InBoundResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.MsgInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.OneConnectEnable;
import com.brivitro.ztoexpresscabinet.api.entity.response.OnlineCheckRes;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.QrResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveListResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutOffResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.VerifyImg;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Because each gateway method posts to "./", Retrofit requires the base URL to end in a slash, and
 * the X-Zop-Name header alone tells the calls apart. Editing that header value or X-Ca-Version
 * sends the same payload to another operation or version. Method names need not match the header:
 * getDeviceBoxInfo sends getDeviceBoxCount at version 3. The "/versionConfig" path has a leading
 * slash, so it resolves against the host root and drops any path in the base URL. That method
 * returns a plain Call rather than an Observable. deleteDeviceLoginStatus also takes X-Token,
 * X-Openid and X-Userid headers from the caller on each call.
 */
public interface CabinetApi {


    /**
     * 首页广告查询
     */
    @Headers({"X-Zop-Name:getSourceMaterialListByTerminalId", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<ADSVideo>> getSourceMaterialListByTerminalId(@retrofit2.http.Field("data") String data);

    /**
     * 广告暴光量统计
     */
    @Headers({"X-Zop-Name:submitExposureCount", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> submitExposureCount(@retrofit2.http.Field("data") String data);


    /**
     * 入柜可视化校验
     */
    @Headers({"X-Zop-Name:cabinetDeliverVisualizationValidateV4", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<InBoundResponse>> cabinetDeliverVisualizationValidateV4(@retrofit2.http.Field("data") String data);

    /**
     * 出柜校验
     */
    @Headers({"X-Zop-Name:takeOutByTakeCodeValidate", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<TakeOutByCodeResponse>> takeOutByTakeCodeValidate(@retrofit2.http.Field("data") String data);

    /**
     * 离线出柜
     */
    @Headers({"X-Zop-Name:takeOutOffline", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<TakeOutOffResponse>> takeOutOffline(@retrofit2.http.Field("data") String data);

    /**
     * 获取设备版本号
     */
    @POST("/versionConfig")
    retrofit2.Call<BaseResponse<AppInfoBean>> getVersionConfig(@retrofit2.http.Body AppInfoRequest body,
                                                        @Header("X-Timestamp") String xtimestamp, @Header("X-Sign") String xsign);

    /**
     * 拍照取件通知
     */
    @Headers({"X-Zop-Name:notifyForPhotoRetrieval", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> notifyForPhotoRetrieval(@retrofit2.http.Field("data") String data);

    /**
     * 快递员投递校验
     */
    @Headers({"X-Zop-Name:courierDeliveryValidate", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<CourierValidateResult>> courierDeliveryValidate(@retrofit2.http.Field("data") String data);

    /**
     * 超期件支付
     */
    @Headers({"X-Zop-Name:payForExpireStock", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<UserGetPayResponse>> payForExpireStock(@retrofit2.http.Field("data") String data);

    /**
     * 获取取件二维码链接
     */
    @Headers({"X-Zop-Name:getTakeQrLink", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<QrResponse>> getTakeQrLink(@retrofit2.http.Field("data") String data);

    /**
     * 查询超期件是否已支付
     */
    @Headers({"X-Zop-Name:queryPayStatusOfExpireStock", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> queryPayStatusOfExpireStock(@retrofit2.http.Field("data") String data);

    /**
     * 获取登录快递员信息
     */
    @Headers({"X-Zop-Name:getLoginCourierInfo", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<UserInfoResult>> getLoginCourierInfo(@retrofit2.http.Field("data") String data);

    /**
     * 删除设备登录状态
     */
    @Headers({"X-Zop-Name:deleteDeviceLoginStatus", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> deleteDeviceLoginStatus(@retrofit2.http.Field("data")
                                                        String data, @Header("X-Token") String token
            , @Header("X-Openid") String openid
            , @Header("X-Userid") long userid);


    /**
     * 验票拒签
     */
    @Headers({"X-Zop-Name:rejectSignByTakeCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> rejectSignByTakeCode(@retrofit2.http.Field("data") String data);

    /**
     * 保存格口开箱记录
     */
    @Headers({"X-Zop-Name:saveDeviceBoxOpenLog", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> saveDeviceBoxOpenLog(
            @retrofit2.http.Field("data")
                    String data);

    /**
     * 登录后开关箱操作
     */
    @Headers({"X-Zop-Name:operateAfterOpenOrCloseBoxLogin", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> operateAfterOpenOrCloseBoxLogin(
            @retrofit2.http.Field("data")
                    String data);

    /**
     * 设备快递员状态的修改
     */
    @Headers({"X-Zop-Name:updateDeviceLoginStatus", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> updateDeviceLoginStatus(
            @retrofit2.http.Field("data")
                    String data);

    /**
     * 获取联系方式
     */
    @Headers({"X-Zop-Name:getContactInfo", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<ClientSupport>> getContactInfo(
            @retrofit2.http.Field("data")
                    String data);

    /**
     * 在线核查
     */
    @Headers({"X-Zop-Name:interveneCenterOnlineCheck", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<OnlineCheckRes>> interveneCenterOnlineCheck(@retrofit2.http.Field("data") String data);

    /**
     * 上报开箱结果
     */
    @Headers({"X-Zop-Name:uploadOpenBoxResult", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<BoxStatusResult>> uploadOpenBoxResult(@retrofit2.http.Field("data") String data);

    /**
     * 流量统计上传
     */
    @Headers({"X-Zop-Name:insertDataUsageInfo", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> insertDataUsageInfo(@retrofit2.http.Field("data") String data);

    /**
     * 获取设备登录状态
     */
    @Headers({"X-Zop-Name:getDeviceLoginStatus", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> getDeviceLoginStatus(@retrofit2.http.Field("data") String data);

    /**
     * 验证码接口
     */
    @Headers({"X-Zop-Name:getVerifyCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<VerifyImg>> getVerifyCode(@retrofit2.http.Field("data") String data);

    /**
     * 发送注册短信验证码
     */
    @Headers({"X-Zop-Name:sendRegisterSmsCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> sendRegisterSmsCode(@retrofit2.http.Field("data") String data);


    /**
     * 网络测试
     */
    @Headers({"X-Zop-Name:networkTest", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> networkTest(
            @retrofit2.http.Field("data")
                    String data);

    /**
     * 已存件
     */
    @Headers({"X-Zop-Name:alreadyStore", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> alreadyStore(@retrofit2.http.Field("data") String data);

    /**
     * 拒收校验
     */
    @Headers({"X-Zop-Name:validateSendOrderReject", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> validateSendOrderReject(@retrofit2.http.Field("data") String data);

    /**
     * 初始化设置接口
     */
    @Headers({"X-Zop-Name:deviceBaseConfig", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<BaseConfigResponse>> deviceBaseConfig(@retrofit2.http.Field("data") String data);

    /**
     * uploadLogBatch v1
     */
    @Headers({"X-Zop-Name:uploadLogBatch", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> uploadLogBatch(@retrofit2.http.Field("data") String data);


    /**
     * 上传错误日志
     */
    @Headers({"X-Zop-Name:insertErrorLog", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> insertErrorLog(@retrofit2.http.Field("data") String data);

    /**
     * 查询账户余额
     */
    @Headers({"X-Zop-Name:getAccountBalance", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<AccountResponse>> getAccountBalance(@retrofit2.http.Field("data") String data);

    /**
     * 充值入柜
     */
    @Headers({"X-Zop-Name:rechargeInbound", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> rechargeInbound(@retrofit2.http.Field("data") String data);

    /**
     * 获取快递列表
     */
    @Headers({"X-Zop-Name:getExpressListBySms", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<UserMore>> getExpressListBySms(@retrofit2.http.Field("data") String data);

    /**
     * 二维码获取快递信息
     */
    @Headers({"X-Zop-Name:getQrCodeExpressInfo", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<UserMore>> getQrCodeExpressInfo(@retrofit2.http.Field("data") String data);

    /**
     * 接收偏好设置
     */
    @Headers({"X-Zop-Name:queryReceivePreferenceByMobile", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<GetSettingResponse>> queryReceivePreferenceByMobile(@retrofit2.http.Field("data") String data);

    /**
     * 添加接收偏好
     */
    @Headers({"X-Zop-Name:addReceivePreference", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> addReceivePreference(@retrofit2.http.Field("data") String data);

    /**
     * 收件列表
     */
    @Headers({"X-Zop-Name:listReceive", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<ReceiveListResponse>> listReceive(@retrofit2.http.Field("data") String data);

    /**
     * 获取收件人手机号
     */
    @Headers({"X-Zop-Name:getReceiverMobileV1", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<GetPhoneByBillResponse>> getReceiverMobileV1(@retrofit2.http.Field("data") String data);


    /**
     * 获取设备格口数量
     */
    @Headers({"X-Zop-Name:getDeviceBoxCount", "X-Ca-Version:3"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<BoxCountResponse>> getDeviceBoxInfo(@retrofit2.http.Field("data") String data);

    /**
     * 格口收费明细
     */
    @Headers({"X-Zop-Name:getGateBoxChargeDetail", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<BoxChargeResponse>> getGateBoxChargeDetail(@retrofit2.http.Field("data") String data);

    /**
     * 获取格口内包裹
     */
    @Headers({"X-Zop-Name:getParcelForBox", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<ParcelBoxResponse>> getParcelForBox(@retrofit2.http.Field("data") String data);

    /**
     * 忘记取票码
     */
    @Headers({"X-Zop-Name:resendPickUpCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Boolean>> resendPickUpCode(@retrofit2.http.Field("data") String data);

    /**
     * 开关箱后操作
     */
    @Headers({"X-Zop-Name:operateAfterOpenOrCloseBox", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> operateAfterOpenOrCloseBox(@retrofit2.http.Field("data") String data);

    /**
     * 获取设备格口信息
     */
    @Headers({"X-Zop-Name:getDeviceBoxInfoV2", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<List<DeviceBoxInfoV2Response>>> getDeviceBoxInfoV2(@retrofit2.http.Field("data") String data);

    /**
     * 上传格口状态
     */
    @Headers({"X-Zop-Name:uploadBoxStatus", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> uploadBoxStatus(@retrofit2.http.Field("data") String data);

    /**
     * 格口状态更新
     */
    @Headers({"X-Zop-Name:boxStatusUpdate", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> boxStatusUpdate(@retrofit2.http.Field("data") String data);

    /**
     * 添加格口状态
     */
    @Headers({"X-Zop-Name:addDeviceBoxState", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> addDeviceBoxState(@retrofit2.http.Field("data") String data);

    /**
     * 查询一联通是否开启
     */
    @Headers({"X-Zop-Name:getOneConnectEnable", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<OneConnectEnable>> getOneConnectEnable(@retrofit2.http.Field("data") String data);

    /**
     * Refund出柜
     */
    @Headers({"X-Zop-Name:refundOutbound", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<TakeOutByCodeResponse>> refundOutbound(
            @retrofit2.http.Field("data") String data);

    /**
     * 入柜箱型校验
     */
    @Headers({"X-Zop-Name:cabinetDeliverBoxTypeValidate", "X-Ca-Version:4"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<InBoundResponse>> cabinetDeliverBoxTypeValidate(@retrofit2.http.Field("data") String data);

    /**
     * 取消入柜校验
     */
    @Headers({"X-Zop-Name:cancelInboundValidate", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<MsgInfo>> cancelInboundValidate(@retrofit2.http.Field("data") String data);

    /**
     * 滞留件继续投递
     */
    @Headers({"X-Zop-Name:continueDelivery", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> continueDelivery(@Field("data") String data);

}

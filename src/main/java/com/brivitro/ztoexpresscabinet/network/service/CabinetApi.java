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

import io.reactivex.h_2;

import java.util.List;

import retrofit2.q.e_2;
import retrofit2.q.i_2;
import retrofit2.q.k;
import retrofit2.q.o;

public interface CabinetApi {


    /**
     * 首页广告查询
     */
    @k({"X-Zop-Name:getSourceMaterialListByTerminalId", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<ADSVideo>> getSourceMaterialListByTerminalId(@retrofit2.q.c_2("data") String data);

    /**
     * 广告暴光量统计
     */
    @k({"X-Zop-Name:submitExposureCount", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> submitExposureCount(@retrofit2.q.c_2("data") String data);


    /**
     * 入柜可视化校验
     */
    @k({"X-Zop-Name:cabinetDeliverVisualizationValidateV4", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<InBoundResponse>> cabinetDeliverVisualizationValidateV4(@retrofit2.q.c_2("data") String data);

    /**
     * 出柜校验
     */
    @k({"X-Zop-Name:takeOutByTakeCodeValidate", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<TakeOutByCodeResponse>> takeOutByTakeCodeValidate(@retrofit2.q.c_2("data") String data);

    /**
     * 离线出柜
     */
    @k({"X-Zop-Name:takeOutOffline", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<TakeOutOffResponse>> takeOutOffline(@retrofit2.q.c_2("data") String data);

    /**
     * 获取设备版本号
     */
    @o("/versionConfig")
    retrofit2.b_2<BaseResponse<AppInfoBean>> getVersionConfig(@retrofit2.q.a_2 AppInfoRequest body,
                                                        @i_2("X-Timestamp") String xtimestamp, @i_2("X-Sign") String xsign);

    /**
     * 拍照取件通知
     */
    @k({"X-Zop-Name:notifyForPhotoRetrieval", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> notifyForPhotoRetrieval(@retrofit2.q.c_2("data") String data);

    /**
     * 快递员投递校验
     */
    @k({"X-Zop-Name:courierDeliveryValidate", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<CourierValidateResult>> courierDeliveryValidate(@retrofit2.q.c_2("data") String data);

    /**
     * 超期件支付
     */
    @k({"X-Zop-Name:payForExpireStock", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<UserGetPayResponse>> payForExpireStock(@retrofit2.q.c_2("data") String data);

    /**
     * 获取取件二维码链接
     */
    @k({"X-Zop-Name:getTakeQrLink", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<QrResponse>> getTakeQrLink(@retrofit2.q.c_2("data") String data);

    /**
     * 查询超期件是否已支付
     */
    @k({"X-Zop-Name:queryPayStatusOfExpireStock", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> queryPayStatusOfExpireStock(@retrofit2.q.c_2("data") String data);

    /**
     * 获取登录快递员信息
     */
    @k({"X-Zop-Name:getLoginCourierInfo", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<UserInfoResult>> getLoginCourierInfo(@retrofit2.q.c_2("data") String data);

    /**
     * 删除设备登录状态
     */
    @k({"X-Zop-Name:deleteDeviceLoginStatus", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> deleteDeviceLoginStatus(@retrofit2.q.c_2("data")
                                                        String data, @i_2("X-Token") String token
            , @i_2("X-Openid") String openid
            , @i_2("X-Userid") long userid);


    /**
     * 验票拒签
     */
    @k({"X-Zop-Name:rejectSignByTakeCode", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> rejectSignByTakeCode(@retrofit2.q.c_2("data") String data);

    /**
     * 保存格口开箱记录
     */
    @k({"X-Zop-Name:saveDeviceBoxOpenLog", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> saveDeviceBoxOpenLog(
            @retrofit2.q.c_2("data")
                    String data);

    /**
     * 登录后开关箱操作
     */
    @k({"X-Zop-Name:operateAfterOpenOrCloseBoxLogin", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> operateAfterOpenOrCloseBoxLogin(
            @retrofit2.q.c_2("data")
                    String data);

    /**
     * 设备快递员状态的修改
     */
    @k({"X-Zop-Name:updateDeviceLoginStatus", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> updateDeviceLoginStatus(
            @retrofit2.q.c_2("data")
                    String data);

    /**
     * 获取联系方式
     */
    @k({"X-Zop-Name:getContactInfo", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<ClientSupport>> getContactInfo(
            @retrofit2.q.c_2("data")
                    String data);

    /**
     * 在线核查
     */
    @k({"X-Zop-Name:interveneCenterOnlineCheck", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<OnlineCheckRes>> interveneCenterOnlineCheck(@retrofit2.q.c_2("data") String data);

    /**
     * 上报开箱结果
     */
    @k({"X-Zop-Name:uploadOpenBoxResult", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<BoxStatusResult>> uploadOpenBoxResult(@retrofit2.q.c_2("data") String data);

    /**
     * 流量统计上传
     */
    @k({"X-Zop-Name:insertDataUsageInfo", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> insertDataUsageInfo(@retrofit2.q.c_2("data") String data);

    /**
     * 获取设备登录状态
     */
    @k({"X-Zop-Name:getDeviceLoginStatus", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> getDeviceLoginStatus(@retrofit2.q.c_2("data") String data);

    /**
     * 验证码接口
     */
    @k({"X-Zop-Name:getVerifyCode", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<VerifyImg>> getVerifyCode(@retrofit2.q.c_2("data") String data);

    /**
     * 发送注册短信验证码
     */
    @k({"X-Zop-Name:sendRegisterSmsCode", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> sendRegisterSmsCode(@retrofit2.q.c_2("data") String data);


    /**
     * 网络测试
     */
    @k({"X-Zop-Name:networkTest", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> networkTest(
            @retrofit2.q.c_2("data")
                    String data);

    /**
     * 已存件
     */
    @k({"X-Zop-Name:alreadyStore", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> alreadyStore(@retrofit2.q.c_2("data") String data);

    /**
     * 拒收校验
     */
    @k({"X-Zop-Name:validateSendOrderReject", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> validateSendOrderReject(@retrofit2.q.c_2("data") String data);

    /**
     * 初始化设置接口
     */
    @k({"X-Zop-Name:deviceBaseConfig", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<BaseConfigResponse>> deviceBaseConfig(@retrofit2.q.c_2("data") String data);

    /**
     * uploadLogBatch v1
     */
    @k({"X-Zop-Name:uploadLogBatch", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> uploadLogBatch(@retrofit2.q.c_2("data") String data);


    /**
     * 上传错误日志
     */
    @k({"X-Zop-Name:insertErrorLog", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> insertErrorLog(@retrofit2.q.c_2("data") String data);

    /**
     * 查询账户余额
     */
    @k({"X-Zop-Name:getAccountBalance", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<AccountResponse>> getAccountBalance(@retrofit2.q.c_2("data") String data);

    /**
     * 充值入柜
     */
    @k({"X-Zop-Name:rechargeInbound", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> rechargeInbound(@retrofit2.q.c_2("data") String data);

    /**
     * 获取快递列表
     */
    @k({"X-Zop-Name:getExpressListBySms", "X-Ca-Version:2"})
    @e_2
    @o("./")
    h_2<Result<UserMore>> getExpressListBySms(@retrofit2.q.c_2("data") String data);

    /**
     * 二维码获取快递信息
     */
    @k({"X-Zop-Name:getQrCodeExpressInfo", "X-Ca-Version:2"})
    @e_2
    @o("./")
    h_2<Result<UserMore>> getQrCodeExpressInfo(@retrofit2.q.c_2("data") String data);

    /**
     * 接收偏好设置
     */
    @k({"X-Zop-Name:queryReceivePreferenceByMobile", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<GetSettingResponse>> queryReceivePreferenceByMobile(@retrofit2.q.c_2("data") String data);

    /**
     * 添加接收偏好
     */
    @k({"X-Zop-Name:addReceivePreference", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> addReceivePreference(@retrofit2.q.c_2("data") String data);

    /**
     * 收件列表
     */
    @k({"X-Zop-Name:listReceive", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<ReceiveListResponse>> listReceive(@retrofit2.q.c_2("data") String data);

    /**
     * 获取收件人手机号
     */
    @k({"X-Zop-Name:getReceiverMobileV1", "X-Ca-Version:2"})
    @e_2
    @o("./")
    h_2<Result<GetPhoneByBillResponse>> getReceiverMobileV1(@retrofit2.q.c_2("data") String data);


    /**
     * 获取设备格口数量
     */
    @k({"X-Zop-Name:getDeviceBoxCount", "X-Ca-Version:3"})
    @e_2
    @o("./")
    h_2<Result<BoxCountResponse>> getDeviceBoxInfo(@retrofit2.q.c_2("data") String data);

    /**
     * 格口收费明细
     */
    @k({"X-Zop-Name:getGateBoxChargeDetail", "X-Ca-Version:2"})
    @e_2
    @o("./")
    h_2<Result<BoxChargeResponse>> getGateBoxChargeDetail(@retrofit2.q.c_2("data") String data);

    /**
     * 获取格口内包裹
     */
    @k({"X-Zop-Name:getParcelForBox", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<ParcelBoxResponse>> getParcelForBox(@retrofit2.q.c_2("data") String data);

    /**
     * 忘记取票码
     */
    @k({"X-Zop-Name:resendPickUpCode", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Boolean>> resendPickUpCode(@retrofit2.q.c_2("data") String data);

    /**
     * 开关箱后操作
     */
    @k({"X-Zop-Name:operateAfterOpenOrCloseBox", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> operateAfterOpenOrCloseBox(@retrofit2.q.c_2("data") String data);

    /**
     * 获取设备格口信息
     */
    @k({"X-Zop-Name:getDeviceBoxInfoV2", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<List<DeviceBoxInfoV2Response>>> getDeviceBoxInfoV2(@retrofit2.q.c_2("data") String data);

    /**
     * 上传格口状态
     */
    @k({"X-Zop-Name:uploadBoxStatus", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> uploadBoxStatus(@retrofit2.q.c_2("data") String data);

    /**
     * 格口状态更新
     */
    @k({"X-Zop-Name:boxStatusUpdate", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> boxStatusUpdate(@retrofit2.q.c_2("data") String data);

    /**
     * 添加格口状态
     */
    @k({"X-Zop-Name:addDeviceBoxState", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<Object>> addDeviceBoxState(@retrofit2.q.c_2("data") String data);

    /**
     * 查询一联通是否开启
     */
    @k({"X-Zop-Name:getOneConnectEnable", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<OneConnectEnable>> getOneConnectEnable(@retrofit2.q.c_2("data") String data);

    /**
     * Refund出柜
     */
    @k({"X-Zop-Name:refundOutbound", "X-Ca-Version:2"})
    @e_2
    @o("./")
    h_2<Result<TakeOutByCodeResponse>> refundOutbound(
            @retrofit2.q.c_2("data") String data);

    /**
     * 入柜箱型校验
     */
    @k({"X-Zop-Name:cabinetDeliverBoxTypeValidate", "X-Ca-Version:4"})
    @e_2
    @o("./")
    h_2<Result<InBoundResponse>> cabinetDeliverBoxTypeValidate(@retrofit2.q.c_2("data") String data);

    /**
     * 取消入柜校验
     */
    @k({"X-Zop-Name:cancelInboundValidate", "X-Ca-Version:1"})
    @e_2
    @o("./")
    h_2<Result<MsgInfo>> cancelInboundValidate(@retrofit2.q.c_2("data") String data);

    /**
     * 获取设备格口数量
     */
    @Headers({"X-Zop-Name:getDeviceBoxCount", "X-Ca-Version:3"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<BoxCountResponse>> getDeviceBoxCount(@Field("data") String data);

    /**
     * 滞留件退件取回
     */
    @Headers({"X-Zop-Name:refundOutbound", "X-Ca-Version:2"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<TakeOutByCodeResponse>> refundOut(@Field("data") String data);

    /**
     * 滞留件继续投递
     */
    @Headers({"X-Zop-Name:continueDelivery", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> continueDelivery(@Field("data") String data);

    /**
     * 登录冲突时获取图形验证码
     */
    @Headers({"X-Zop-Name:getVerifyCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<VerifyImg>> getVerifyImg(@Field("data") String data);

    /**
     * 登录冲突时发送短信验证码
     */
    @Headers({"X-Zop-Name:sendRegisterSmsCode", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> sendVerify(@Field("data") String data);

    /**
     * 登录冲突时短信验证后登录本设备
     */
    @Headers({"X-Zop-Name:updateDeviceLoginStatus", "X-Ca-Version:1"})
    @FormUrlEncoded
    @POST("./")
    Observable<Result<Object>> login(@Field("data") String data);

}

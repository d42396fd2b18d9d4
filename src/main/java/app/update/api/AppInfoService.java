package app.update.api;

import app.update.model.ApiResponse;
import app.update.model.AppInfoBean2;
import app.update.model.AppInfoRequest2;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 远程调用接口
 */
public interface AppInfoService {

    /**
     * 获取App信息
     * @param request 请求配置，包含Key AppVersion UserCode
     * @param timeStamp 请求时间的时间戳
     * @param sign 签名
     * @return API返回结构体
     */
    @POST("/versionConfig")
    Call<ApiResponse<AppInfoBean2>> fetchAppInfo(@Body AppInfoRequest2 request,
                                                 @Header("X-Timestamp") String timeStamp, @Header("X-Sign") String sign);

}

/*
 * Builds the version-check request from package name, version name and user code, signs it, and
 * sends it asynchronously through AppInfoService. The signature is a digest of the timestamp
 * followed by the request's JSON. It is sent in a header together with that same timestamp.
 * Non-2xx responses become onError carrying the error body text, transport failures are passed
 * through unchanged, and 2xx responses hand their possibly null body to onSuccess.
 */
package app.update.api;

import app.update.model.ApiResponse;
import app.update.model.AppInfoBean2;
import app.update.model.AppInfoRequest2;

import com.google.gson.Gson;
import com.brivitro.updatelib.util.H5CacheLog;
import com.brivitro.updatelib.util.DigestUtil;

import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 接口请求者
 */
public class AppInfoRequester {


    AppInfoService service;

    public AppInfoRequester(AppInfoService appInfoService){
        this.service = appInfoService;
    }

    /**
     * 网络请求，获取APKInfo
     * 以异步的形式发送实现，通过Callback返回
     *
     * @param packageName  包名
     * @param versionName  版本名
     * @param userCode     用户code
     * @param netAppInfoListener 返回接口
     */
    public void requestAppInfo(String packageName, String versionName, String userCode,final AppInfoCallback netAppInfoListener){
        AppInfoRequest2 request = new AppInfoRequest2();
        request.setAppKey(packageName);
        request.setAppVersion(versionName);
        request.setUserCode(userCode);
        // The same string feeds the signature and the X-Timestamp header.
        String timeStamp = "" + System.currentTimeMillis();
        String sign = "";
        try {
            // The signed text depends on Gson's serialization of AppInfoRequest2, so changing its
            // fields changes the signature. If the digest throws, sign stays empty and the request
            // is still sent.
            sign = DigestUtil.digest(timeStamp + new Gson().toJson(request) + "");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        service.fetchAppInfo(request, timeStamp, sign).enqueue(new Callback<ApiResponse<AppInfoBean2>>() {
            @Override
            public void onResponse(Call<ApiResponse<AppInfoBean2>> call, Response<ApiResponse<AppInfoBean2>> response) {
                // isSuccessful means a 2xx status code.
                if (!response.isSuccessful()) {
                    try {
                        ResponseBody errorBody = response.errorBody();
                        if (errorBody != null) {
                            // Reading the error body can throw. The catch below then reports an
                            // empty message instead.
                            netAppInfoListener.onError(new Throwable(errorBody.string()));
                        } else {
                            netAppInfoListener.onError(new Throwable(""));
                        }
                    } catch (Exception e) {
                        H5CacheLog.logDebug("" + e.toString());
                        netAppInfoListener.onError(new Throwable(""));
                    }
                    return;
                }
                // A 2xx response with no body passes null, which UpdateChecker reports as a
                // failure.
                netAppInfoListener.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ApiResponse<AppInfoBean2>> call, Throwable t) {
                netAppInfoListener.onError(t);
            }
        });
    }

    /**
     * Exactly one of these two methods is called per request.
     */
    public interface AppInfoCallback{
        void onSuccess(ApiResponse<AppInfoBean2> bean);
        void onError(Throwable error);
    }

}

/*
 * In one-account mode, adds the stored access token to requests when logged in, sends them, and
 * checks JSON replies through HttpResponse. A verify-required reply waits for an answer from the
 * main thread and resends only if the answer is "1". An invalid-token reply triggers a locked
 * refresh through LoginRequester and a single resend with the new token. onTokenExpired is posted
 * to the main thread when the refresh fails other than by IOException, or when the resend still
 * reports an invalid token.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.loginrequest.LoginRequester;
import com.brivitro.ztoexpresscabinet.oneaccount.util.JsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class TokenRefreshInterceptor implements Interceptor {

    private static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Serves only as the lock, and because it is static, refreshes in every instance of this
     * interceptor run one at a time.
     */
    private static final byte[] emptyBytes = new byte[0];

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request rq = request;
        if(!ZTOECApplication.getOneConnectEnable()){
            return chain.proceed(rq);
        }
        if("boxStatusUpdate".equals(request.header("X-Zop-Name"))||"saveDeviceMonitor".equals(request.header("X-Zop-Name"))||"sendRegisterSmsCode".equals(request.header("X-Zop-Name"))
        ||"getVerifyCode".equals(request.header("X-Zop-Name"))){
            return chain.proceed(rq);
        }

        LoginInfo loginInfo = AccountStorage.getLoginInfo();
        String oldAccessToken = loginInfo == null ? null : loginInfo.access_token;
        // Caller-supplied X-Access-Token or x-iam-token values are kept as they are; only missing
        // headers are filled in from storage.
        if (AccountStorage.isLogged() && !TextUtils.isEmpty(oldAccessToken)) {
            Request.Builder rqBuilder = request.newBuilder();
            if (request.header("X-Access-Token") == null) {
                rqBuilder.header("X-Access-Token", oldAccessToken);
            }

            if(request.header("x-iam-token")==null){
                rqBuilder.header("x-iam-token", oldAccessToken);
            }

            rq = rqBuilder.build();
        }

        Response response = chain.proceed(rq);// 原始数据
        // A non-JSON reply gives null and is returned unchanged, so only JSON envelopes can lead
        // to verification or a refresh.
        HttpResponse httpResponse = parseResponse(response);
        if (httpResponse == null) {
            return response;
        }

        if (httpResponse.shouldVerify()) {
            final String[] verifyIdArr = new String[2];
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This kiosk has no verification page, so the check counts as not passed and
                    // the original response goes back to the caller.
                    verifyIdArr[0] = "0";
                }
            });
            // Polls every 200 ms, blocking this network thread until the main thread has answered.
            // An interrupt ends the wait with the original response.
            while (verifyIdArr[0] == null) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ignore) {
                    Thread.currentThread().interrupt();
                    return response;
                }
            }

            // The answer "1" expects index 1 to hold the id that is sent as X-Verify-Id. Any other
            // answer returns the first response.
            if (verifyIdArr[0].equals("1")) {
                rq = rq.newBuilder().header("X-Verify-Id", verifyIdArr[1]).build();
                response.close();
                response = chain.proceed(rq);
            }
        } else
        if (httpResponse.hasTokenInvalid()) {
            Log.i(TokenRefreshInterceptor.class.getName(), "token expired, refresh token...");
            LoginInfo newLoginInfo = null;// 请求新的accessToken
            try {
                // oldAccessToken is the token this request was sent with. The refresh compares it
                // with storage to see whether another thread has already replaced it.
                newLoginInfo = refreshToken(oldAccessToken);
            } catch (Exception e) {
                Log.e(TokenRefreshInterceptor.class.getName(), "token refresh failed", e);
                // An IOException leaves the session alone. Any other failure posts onTokenExpired,
                // for example the RuntimeException thrown by refreshTokenWithRetry. In both cases
                // the original failed response is returned.
                if (!(e instanceof IOException)) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            SDKConfig.getCallback().onTokenExpired();
                        }
                    });
                }
                return response;
            }

            Log.i(TokenRefreshInterceptor.class.getName(), "token refresh success, go on request...");
            //重新通过token刷新请求
            rq = rq.newBuilder().header("X-Access-Token", newLoginInfo.access_token).header("x-iam-token", newLoginInfo.access_token).build();
            response.close();
            response = chain.proceed(rq);

            // Only one resend is made. If it still reports an invalid token, onTokenExpired is
            // posted, but that response is still returned to the caller.
            httpResponse = parseResponse(response);
            if (httpResponse == null) {
                return response;
            }
            if (httpResponse.hasTokenInvalid()) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        SDKConfig.getCallback().onTokenExpired();
                    }
                });

            }
        }
        return response;
    }


    private HttpResponse parseResponse(Response response) throws IOException {
        String contentType = response.header("Content-Type");
        if (contentType != null && contentType.contains("application/json")) {
            String json = readBody(response);
            return JsonUtil.fromJson(json, HttpResponse.class);
        }
        return null;
    }

    private String readBody(Response response) throws IOException {
        // peekBody copies up to 1048576 bytes without consuming the real body, so the response can
        // still be returned. Only the first 1048576 bytes are read.
        ResponseBody responseBody = response.peekBody(1048576);//1m
        long contentLength = responseBody.contentLength();

        okio.BufferedSource source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        okio.Buffer buffer = source.buffer();

        Charset charset = utf8Charset;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(utf8Charset);
        }
        String bodyString = "";
        // contentLength is 0 only for a body of known empty length, which yields "". An unknown
        // length of -1 still reads the buffer.
        if (contentLength != 0) {
            bodyString = buffer.clone().readString(charset);
        }

        return bodyString;
    }

    private LoginInfo refreshToken(String oldAccessToken) throws Exception {
        return refreshTokenWithRetry(oldAccessToken, 1, 0);
    }

    /**
     * Works under the shared lock. If storage already holds a token different from the failed one,
     * that token is returned with no request. Otherwise it calls the refresh endpoint
     * synchronously, then saves and returns any non-null data. A thrown error or an empty result
     * retries while curTime < restryTimes. refreshToken passes 1 and 0, so a failure at curTime 0
     * retries at 1, and a second failure either rethrows or throws RuntimeException. With no
     * stored login info, no call is made and the attempts end in that RuntimeException.
     */
    private LoginInfo refreshTokenWithRetry(String oldAccessToken, int restryTimes, int curTime) throws Exception {
        synchronized (emptyBytes) { //保证刷新token的时候线程安全。
            LoginInfo loginInfo = AccountStorage.getLoginInfo();
            if (loginInfo != null && !TextUtils.equals(loginInfo.access_token, oldAccessToken)) {
                return loginInfo; //如果存储的accessToken已经被刷新了。不需要重新请求新token
            }
            HttpResponse<LoginInfo> result = null;
            if (loginInfo !=null) {
                try {
                    result = LoginRequester.service.refreshToken(loginInfo.refresh_token, loginInfo.union_id).execute().body();
                } catch (Throwable tr) {
                    Log.e(TokenRefreshInterceptor.class.getName(), "refresh token failed.", tr);
                    if (curTime >= restryTimes) { //达到重试次数
                        throw tr;
                    } else {
                        return refreshTokenWithRetry(oldAccessToken, restryTimes, curTime + 1);
                    }
                }
                if (result != null && result.data != null) {
                    AccountStorage.saveLoginInfo(result.data);
                    return result.data;
                }
            }

            if (curTime >= restryTimes) {
                throw new RuntimeException("the result token is invalid.");
            } else {
                return refreshTokenWithRetry(oldAccessToken, restryTimes, curTime + 1);
            }
        }
    }

}

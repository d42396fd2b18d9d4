/*
 * Used when the one-account flag is off and SsoManager holds a token. It attaches X-Token,
 * X-Openid and X-Userid headers, sends the request, and scans the response body for "S205". On a
 * match it asks SsoManager to refresh the token. If that yields a new token, it closes the first
 * response and resends the request with the new headers; otherwise the first response is returned
 * as is.
 */
package com.brivitro.ztoexpresscabinet.network.interceptor;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.session.SsoManager;
import com.brivitro.ztoexpresscabinet.network.util.ResponseBodyReader;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @desc: 处理S205 token失效后，根据刷新token的结果，重构请求，获取请求结果
 */
public class TokenInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if(ZTOECApplication.getOneConnectEnable()){
            return chain.proceed(request);
        }
        SsoManager ssoManager = SsoManager.getInstance();
        if (ssoManager == null) {
            return chain.proceed(request);
        }
        TokenInfoResult tokenInfoResult = ssoManager.getToken();
        if (tokenInfoResult == null) {
            return chain.proceed(request);
        }
        request = buildAuthRequest(request, tokenInfoResult, ssoManager);
        Response response = chain.proceed(request);
        // The body is read from a cloned buffer, so the response can still be handed to the caller
        // unread. The check is a plain substring match, so "S205" anywhere in the body triggers a
        // refresh.
        String bodyString = ResponseBodyReader.readBodyString(response);
        if (!bodyString.contains("S205")) {
            return response;
        }
        tokenInfoResult = ssoManager.refreshToken(tokenInfoResult);
        if (tokenInfoResult == null) {
            return response;
        }
        response.close();
        request = buildAuthRequest(request, tokenInfoResult, ssoManager);
        return chain.proceed(request);
    }

    /**
     * Removing each header before adding it replaces any existing value, so the resent request
     * carries only the refreshed token and not both tokens.
     */
    private Request buildAuthRequest(Request request,
                                      TokenInfoResult tokenInfoResult, SsoManager ssoManager
    ) {
        return request.newBuilder()
                .removeHeader("X-Token")
                .addHeader("X-Token", tokenInfoResult.getAccessToken())
                .removeHeader("X-Openid")
                .addHeader("X-Openid", tokenInfoResult.getOpenid())
                .removeHeader("X-Userid")
                .addHeader("X-Userid", ssoManager.getUserId2())
                .build();
    }

}

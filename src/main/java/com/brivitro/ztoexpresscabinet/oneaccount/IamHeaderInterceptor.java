/*
 * In one-account mode, replaces the x-iam-token, X-Userid and x-auth-method headers with values
 * from local storage. When stored login info has an access token, it sets that token and the auth
 * method "iam". It also sets the userId custom field as X-Userid if the stored user has one.
 * Requests whose X-Zop-Name is one of the four listed operations go out untouched, and so does
 * every request when the mode is off.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IamHeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if(!ZTOECApplication.getOneConnectEnable()){
            return chain.proceed(request);
        }
        if("boxStatusUpdate".equals(request.header("X-Zop-Name"))||"saveDeviceMonitor".equals(request.header("X-Zop-Name"))||"sendRegisterSmsCode".equals(request.header("X-Zop-Name"))
                ||"getVerifyCode".equals(request.header("X-Zop-Name"))){
            return chain.proceed(request);
        }

        LoginInfo loginInfo = AccountStorage.getLoginInfo();
        String oldAccessToken = loginInfo == null ? null : loginInfo.access_token;
        // The three headers are removed even when no token is stored, so such a request goes out
        // with none of them.
        Request.Builder builder = request.newBuilder()
                .removeHeader("x-iam-token")
                .removeHeader("X-Userid")
                .removeHeader("x-auth-method");
        if (oldAccessToken !=null) {
            builder.addHeader("x-iam-token", oldAccessToken);
            builder.addHeader("x-auth-method", "iam");
            if (SDKHelper.getUser()!=null&&SDKHelper.getUser().selfCustomizedFields!=null&&SDKHelper.getUser().selfCustomizedFields.get("userId")!=null) {
                builder.addHeader("X-Userid", SDKHelper.getUser().selfCustomizedFields.get("userId"));
            }
        }
        request = builder.build();
        return chain.proceed(request);
    }
}

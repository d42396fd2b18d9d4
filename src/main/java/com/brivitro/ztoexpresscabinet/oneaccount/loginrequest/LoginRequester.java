/*
 * Runs the login flow against the account service. login encrypts username and password with the
 * key from SecretKeys, encodes the result into an Authorization value, and posts it either to
 * plain login or, when an identity-provider token is given, to the bind endpoint. It then uses the
 * returned access token to fetch the user profile. Only after both calls succeed does it store
 * tokens and user in AccountStorage, mark the session logged in and hand the User to the caller;
 * any failure goes to callback.dispatchError and stores nothing.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.loginrequest;

import com.brivitro.ztoexpresscabinet.oneaccount.AccountStorage;
import com.brivitro.ztoexpresscabinet.oneaccount.HttpResponse;
import com.brivitro.ztoexpresscabinet.oneaccount.ResultCallback;
import com.brivitro.ztoexpresscabinet.oneaccount.RetrofitClient;
import com.brivitro.ztoexpresscabinet.oneaccount.SDKConfig;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.user.User;
import com.brivitro.ztoexpresscabinet.oneaccount.util.CodeException;
import com.brivitro.ztoexpresscabinet.oneaccount.util.CryptoUtil;

import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public final class LoginRequester {
    public static final LoginService service = RetrofitClient.getInstance().createService(LoginService.class);

    public static void login(String username, String password, String idpToken, final ResultCallback<User> callback) {
        String secretBase64 = null;
        try {
            String sign = username + ":" + password;
            // Encryption takes the UTF-8 bytes of "username:password" and the key string from
            // SecretKeys.
            byte[] signBytes = CryptoUtil.encrypt(sign.getBytes("UTF-8"), SecretKeys.getSecretKey());
            // The "Secret " prefix is added before URL encoding, so its space is sent as + in the
            // header value.
            String secret = "Secret " + CryptoUtil.encode(signBytes);
            secretBase64 = URLEncoder.encode(secret, "UTF-8");
        } catch (Exception e) {
            callback.dispatchError(e);
            return;
        }

        Call<HttpResponse<LoginInfo>> loginCall;
        // A null idpToken means a plain login; otherwise the same credentials go to the bind
        // endpoint with the provider token in X-Access-Token.
        if (idpToken == null) {
            loginCall = service.loginBySecret(secretBase64, SDKConfig.getAppId());
        } else {
            loginCall = service.bindIdpUser(secretBase64, idpToken, SDKConfig.getAppId());
        }
        loginCall.enqueue(new ResultCallback<LoginInfo>(false) {
            @Override
            protected void onSuccess(final LoginInfo loginInfo) {
                // The profile request uses the access token from the first response; if it fails,
                // nothing from the first call is saved.
                service.getUserInfo(loginInfo.access_token).enqueue(new ResultCallback<User>(false) {
                    @Override
                    protected void onSuccess(User data) {
                        // Tokens and user are saved before setLogged(true) and before the
                        // callback, so code reacting to the callback finds the whole session
                        // already stored.
                        AccountStorage.saveLoginInfo(loginInfo);
                        AccountStorage.saveUser(data);
                        AccountStorage.setLogged(true);
                        callback.dispatchData(data);
                    }

                    @Override
                    protected void onError(CodeException error) {
                        callback.dispatchError(error);
                    }
                });
            }

            @Override
            protected void onError(CodeException error) {
                callback.dispatchError(error);
            }
        });
    }

    /**
     * All paths start with a slash and so resolve against the host of the base URL chosen by
     * RetrofitClient.
     */
    public interface LoginService {
        @GET("/mobile/userinfo")
        Call<HttpResponse<User>> getUserInfo(@Query("access_token") String token);

        @GET("/mobile/token")
        Call<HttpResponse<LoginInfo>> refreshToken(@Query("refresh_token") String refreshToken, @Query("union_id") String unionId);

        @POST("/mobile/login")
        Call<HttpResponse<LoginInfo>> loginBySecret(@Header("Authorization") String secret, @Query("appid") String appId);

        @POST("/mobile/bind-idp-user")
        Call<HttpResponse<LoginInfo>> bindIdpUser(@Header("Authorization") String secret, @Header("X-Access-Token") String token, @Query("appid") String appId);
    }
}

package com.brivitro.ztoexpresscabinet.session;

import com.brivitro.ztoexpresscabinet.api.entity.response.GetQrCode;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The courier's session with the sign-in service, used while OneConnect is off: the login QR
 * code, QR and password login, and the stored token that TokenInterceptor puts on gateway calls
 * and renews. The service answers in the gateway's Result form; a false status is an error
 * carrying the service's message.
 */
public class SsoManager {

    /**
     * The sign-in service.
     */
    static final String HOST = "https://login.example/";

    private static final String TOKEN_KEY = "sso_token";
    private static final SsoManager instance = new SsoManager();

    private final SsoApi api = new Retrofit.Builder()
            .baseUrl(HostSettings.get(HostSettings.SSO, HOST))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(SsoApi.class);
    private TokenInfoResult token;

    interface SsoApi {
        @GET("qrcode")
        Observable<Result<GetQrCode>> fetchQrCode();

        @FormUrlEncoded
        @POST("login/qrcode")
        Observable<Result<TokenInfoResult>> loginByQrcode(@Field("qrToken") String qrToken, @Field("deviceNo") String deviceNo);

        @FormUrlEncoded
        @POST("login/password")
        Observable<Result<TokenInfoResult>> loginByPassword(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("token/refresh")
        Call<Result<TokenInfoResult>> refreshToken(@Field("refreshToken") String refreshToken);
    }

    public static SsoManager getInstance() {
        return instance;
    }

    private static <T> Observable<T> unwrap(Observable<Result<T>> call) {
        return call.map(new Function<Result<T>, T>() {
            @Override
            public T apply(Result<T> result) throws Exception {
                if (!result.isStatus() || result.getResult() == null) {
                    throw new Exception(result.getMessage());
                }
                return result.getResult();
            }
        });
    }

    /**
     * The uuid the login QR code carries.
     */
    public Observable<GetQrCode> fetchQrCode() {
        return unwrap(api.fetchQrCode());
    }

    /**
     * Signs in with the one-time token of a scanned login QR code.
     */
    public Observable<TokenInfoResult> loginByQrcode(String qrToken, String deviceNo) {
        return unwrap(api.loginByQrcode(qrToken, deviceNo));
    }

    public Observable<TokenInfoResult> loginByPassword(String username, String password) {
        return unwrap(api.loginByPassword(username, password));
    }

    public synchronized void saveToken(TokenInfoResult tokenInfo) {
        token = tokenInfo;
        CabinetPrefs.getInstance().putString(TOKEN_KEY, GsonUtils.toJson(tokenInfo));
    }

    /**
     * The stored token, or null when nobody is signed in.
     */
    public synchronized TokenInfoResult getToken() {
        if (token == null) {
            token = GsonUtils.fromJson(CabinetPrefs.getInstance().getString(TOKEN_KEY), TokenInfoResult.class);
        }
        return token;
    }

    /**
     * Renews an expired token and stores the new one; blocks. When another call has already
     * renewed it, the stored token is returned. Null when the renewal fails.
     */
    public synchronized TokenInfoResult refreshToken(TokenInfoResult expired) {
        TokenInfoResult current = getToken();
        if (current != null && current != expired) {
            return current;
        }
        try {
            Result<TokenInfoResult> result = api.refreshToken(expired.getRefreshToken()).execute().body();
            if (result != null && result.isStatus() && result.getResult() != null) {
                saveToken(result.getResult());
                return result.getResult();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The signed-in user's id as the X-Userid header takes it ("" when nobody is signed in).
     */
    public String getUserId2() {
        TokenInfoResult tokenInfo = getToken();
        return tokenInfo == null ? "" : String.valueOf(tokenInfo.getUserId());
    }
}

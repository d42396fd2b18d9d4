/*
 * Runs the cabinet's courier login screen: it turns a login QR payload into a bitmap, fetches that
 * payload, performs QR-token or password login, verifies the courier account, and checks the
 * device's login status, reporting each outcome to the attached LoginView. Each login and QR entry
 * point branches on ZTOECApplication.getOneConnectEnable(): when true it uses ApiManager and the
 * oneaccount LoginRequester/AccountStorage flow, otherwise SsoManager. Both login branches end by
 * passing a TokenInfoResult to view.onTokenReceived, and onTokenSaved takes such a result and
 * answers through onTokenRefreshed. Requests run on the io scheduler and deliver on the Android
 * main thread, where the view is touched. Failed logins are written as JSON to one CabinetPrefs
 * key and also to CabinetTaskManager's LOG_FOUR error log.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.api.entity.request.InsertErrorRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.LoginStatus;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetQrCode;
import com.brivitro.ztoexpresscabinet.api.entity.response.IamResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CabinetPrefs;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.qrcode.BitmapLoader;
import com.brivitro.ztoexpresscabinet.mvp.view.LoginView;
import com.brivitro.ztoexpresscabinet.mvp.view.QrCallback;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.oneaccount.AccountStorage;
import com.brivitro.ztoexpresscabinet.oneaccount.ResultCallback;
import com.brivitro.ztoexpresscabinet.oneaccount.SDKHelper;
import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.loginrequest.LoginRequester;
import com.brivitro.ztoexpresscabinet.oneaccount.user.User;
import com.brivitro.ztoexpresscabinet.oneaccount.util.CodeException;
import com.brivitro.ztoexpresscabinet.session.SsoManager;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;

import java.util.Date;

import javax.inject.Inject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

/**
 * The view field comes from BasePresenter and many callbacks return early when it is null, because
 * a response can arrive on the main thread after the request was started.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Filled by the dependency-injection component after construction, not by the constructor;
     * verifyAccountInfo and onTokenSaved call it directly, so an instance created with plain new
     * has it null until something assigns it.
     */
    @Inject
    CabinetApi mainService;

    /**
     *  生成二维码
     *
     * @param url 二维码内容
     */
    public void updateLoginName(String url) {
        // The bitmap arrives through the QrCallback rather than as a return value, and the
        // callback hands it to the view without a null check, so the view must still be attached
        // when it fires.
        BitmapLoader.createQrBitmap(url, new QrCallback() {
            @Override
            public void onQrCode(Bitmap bitmap) {
                view.showQrCode(bitmap);
            }
        });
    }

    @Inject
    public LoginPresenter() {

    }

    /**
     * 获取登录的二维码
     */
    public void resetDialogs(Context context) {


        // The context argument is not used; the QR source is chosen only by the one-account flag.
        // Both branches hide loading, stamp the base config's device number onto the GetQrCode,
        // and pass its JSON to showLoginName; on error they call onLoginExpired and log the
        // message under LOG_FOUR.
        if (ZTOECApplication.getOneConnectEnable()){
            ApiManager.getInstance().getApiService().getLoginQrUuid()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Response<IamResponse<GetQrCode>>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Response<IamResponse<GetQrCode>> getQrCodeIamResponse) {

                            // Retrofit's Response wrapper delivers HTTP error statuses here rather
                            // than to onError, so only a 2xx response with a body and non-null
                            // data proceeds; anything else returns from onNext without hiding
                            // loading or touching the view.
                            if (getQrCodeIamResponse.isSuccessful()){
                                if (getQrCodeIamResponse.body() == null) return;
                                if (getQrCodeIamResponse.body().getData() == null) return;
                                GetQrCode data = getQrCodeIamResponse.body().getData();
                                if ((view == null)) {
                                    return;
                                }
                                // hideLoading is called on both the success and the error path,
                                // before the outcome is passed on.
                                view.hideLoading();
                                // Without a base config no payload is shown, because the device
                                // number has to be embedded in the JSON that becomes the QR
                                // content.
                                if (ZTOECApplication.getBaseConfig() != null) {
                                    data.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                                    view.showLoginName(GsonUtils.toJson(data));
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if ((view == null)) {
                                return;
                            }
                            view.hideLoading();
                            // A failed QR fetch is reported as the expired-login state, which is
                            // the same signal the view gets whatever the cause.
                            view.onLoginExpired();
                            if (e != null) {
                                // The message is prefixed with a fixed label so QR-fetch failures
                                // can be told apart from login failures in the shared LOG_FOUR
                                // log.
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,"获取登录二维码" + e.getMessage());

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            // SsoManager emits the GetQrCode itself rather than an HTTP response, so no status,
            // body or data checks are needed on this path.
            SsoManager.getInstance().fetchQrCode()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetQrCode>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(GetQrCode getQrCode) {
                            if ((view == null)) {
                                return;
                            }
                            view.hideLoading();
                            if (ZTOECApplication.getBaseConfig() != null) {
                                getQrCode.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                                view.showLoginName(GsonUtils.toJson(getQrCode));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if ((view == null)) {
                                return;
                            }
                            view.hideLoading();
                            view.onLoginExpired();
                            if (e != null) {
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,"获取登录二维码" + e.getMessage());

                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        }


    }

    /**
     * 扫码登录
     */
    public void startQrLogin(Context ctx, String tempToken) {

        // showError is used here to put up a progress text before either branch starts.
        // getBaseConfig() is dereferenced without a null check in both branches, so a base config
        // must exist before this is called.
        view.showError("正在登录...");


        if (ZTOECApplication.getOneConnectEnable()){

            Observable<IamResponse<LoginInfo>> loginResult = null;
            // The debug flag picks loginWithSecondaryAppId instead of login; both send the
            // temporary token with the "Qrcode " prefix plus the device number.
            if (ZTOECApplication.debug) {
                loginResult = ApiManager.getInstance().getApiService().loginWithSecondaryAppId("Qrcode "+tempToken, ZTOECApplication.getBaseConfig().getDeviceNumber());

            } else {
                loginResult = ApiManager.getInstance().getApiService().login("Qrcode "+tempToken, ZTOECApplication.getBaseConfig().getDeviceNumber());

            }

            if ("prerelease".equals("debug")) {
                loginResult = ApiManager.getInstance().getApiService().login("Qrcode "+tempToken, ZTOECApplication.getBaseConfig().getDeviceNumber());

            }
            if ("develop".equals("debug")) {
                loginResult = ApiManager.getInstance().getApiService().loginWithSecondaryAppId("Qrcode "+tempToken, ZTOECApplication.getBaseConfig().getDeviceNumber());
            }

            // loginResult is never null here because the debug if/else above always assigns one of
            // the two calls.
            loginResult.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<IamResponse<LoginInfo>>() {

                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(IamResponse<LoginInfo> loginInfoIamResponse) {
                            // A response without data is turned into an error carrying the
                            // server's error_message, so both kinds of failure reach the same
                            // handler; a null message becomes the text "null" through the string
                            // concatenation, for example "扫码登录：null".
                            if (loginInfoIamResponse.getData() != null) {
                                // The access token alone is not enough; handleOneAccountLogin
                                // still has to fetch the user before a TokenInfoResult can be
                                // built.
                                handleOneAccountLogin(loginInfoIamResponse.getData());
                            } else {
                                onError(new Throwable("" + loginInfoIamResponse.getError_message()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (e != null) {
                                // This branch only shows the message: it neither hides loading nor
                                // writes the prefs or LOG_FOUR error records that the other
                                // failure paths write.
                                view.showMessage("扫码登录："+e.getMessage());
                            } else {
                                view.showMessage("扫码登录：异常");
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });


        }else {
            // Unlike the one-account branch, the raw token is passed without the "Qrcode " prefix.
            SsoManager.getInstance().loginByQrcode(tempToken, ZTOECApplication.getBaseConfig().getDeviceNumber())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TokenInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(TokenInfoResult tokenInfoResult) {

                            try {
                                if (view == null) {
                                    return;
                                }
                                view.hideLoading();
                                // A null result is reported as a token error instead of calling
                                // onTokenReceived, so the view never receives a null token.
                                if (tokenInfoResult != null) {
                                    view.onTokenReceived(tokenInfoResult);
                                } else {
                                    view.showMessage("Token 返回错误");
                                }
                            } catch (Exception e) {
                                // An exception thrown by the view is printed and swallowed here,
                                // so it does not end the stream or reach onError.
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if ((view == null)) {
                                return;
                            }
                            view.hideLoading();

                            // Each failure record holds the device number, an error type label, a
                            // formatted timestamp and the error text; the same text goes to both
                            // logs below.
                            InsertErrorRequest request = new InsertErrorRequest();
                            request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                            request.setErrorType("扫码登录");
                            request.setUploadDate(DateUtils.formatDateTime(new Date()));
                            if (e != null) {

                                // toErrorMessage maps known network messages to user-facing text,
                                // while the record keeps the raw e.getMessage().
                                view.showMessage(toErrorMessage(e.getMessage()));
                                request.setLoginErrorLog(e.getMessage());
                            } else {
                                view.showMessage("请求错误");
                                request.setLoginErrorLog("请求错误");
                            }


                            // Only the newest failure survives in prefs because saveLoginErrorLog
                            // always writes the same key.
                            saveLoginErrorLog(GsonUtils.toJson(request));

                            // Reads the text back from the request so the LOG_FOUR entry matches
                            // the stored record, including the "请求错误" fallback.
                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,request.getLoginErrorLog());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }



    }



    /**
     * Second step of one-account QR login: uses the access token to fetch the User, and only after
     * that succeeds persists the session and notifies the view; if the user fetch fails,
     * AccountStorage is left untouched and nothing is marked logged in.
     */
    private void handleOneAccountLogin(LoginInfo loginInfo){

        // 然后获取用户信息
        LoginRequester.service.getUserInfo(loginInfo.access_token)
                .enqueue(new ResultCallback<User>(false) {
                    @Override
                    protected void onSuccess(User user) {

                        // These must be saved before the lines below, because the token result is
                        // read back from AccountStorage and SDKHelper rather than from loginInfo
                        // and user directly.
                        AccountStorage.saveLoginInfo(loginInfo);
                        AccountStorage.saveUser(user);
                        AccountStorage.setLogged(true);

                        TokenInfoResult tokenInfoResult = new TokenInfoResult();

                        LoginInfo tLoginInfo = AccountStorage.getLoginInfo();
                        tokenInfoResult.setAccessToken(SDKHelper.getAccessToken());
                        // openid is filled from the user's "userId" custom field and staffCode
                        // from "staffCode", both via the user just saved.
                        tokenInfoResult.setOpenid(AccountStorage.getUser().selfCustomizedFields.get("userId"));
                        tokenInfoResult.setStaffCode(AccountStorage.getUser().selfCustomizedFields.get("staffCode"));
                        tokenInfoResult.setRefreshToken(tLoginInfo.refresh_token);

                        // The token is stored before the view check, so a login that succeeds
                        // after the view is gone is still kept by SsoManager.
                        SsoManager.getInstance().saveToken(tokenInfoResult);

                        try {
                            if (view == null) {
                                return;
                            }
                            view.hideLoading();
                            view.onTokenReceived(tokenInfoResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onError(CodeException e) {
                        // CodeException is the one-account callback's error type; its message goes
                        // to the user through toErrorMessage and raw into both logs.
                        e.printStackTrace();

                        if ((view == null)) {
                            return;
                        }
                        view.hideLoading();
                        InsertErrorRequest request = new InsertErrorRequest();
                        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                        request.setErrorType("一账通扫码登录");
                        request.setUploadDate(DateUtils.formatDateTime(new Date()));

                        view.showMessage(toErrorMessage(e.getMessage()));
                        request.setLoginErrorLog(e.getMessage());

                        saveLoginErrorLog(GsonUtils.toJson(request));

                        CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,request.getLoginErrorLog());
                    }
                });


    }

    /**
     * 校验账户
     *
     * @param isNeedHint 是否需要提示 true 是，false ：否
     */
    public void verifyAccountInfo(boolean isNeedHint) {
        // The empty argument asks the server for the courier tied to the current session.
        // BaseResultObserver receives the view and a progress text, and routes replies to
        // onFailure or onSuccess.
        mainService.getLoginCourierInfo("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<UserInfoResult>>(view, "正在验证账户信息...") {

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        if ((view) != null) {
                            view.showMessage(errorMessage);
                            // Any failure closes the login dialog after showing the server's
                            // message.
                            view.hideLoginDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Result<UserInfoResult> userInfoResultResult) {
                        if (view == null) {
                            return;
                        }
                        if (userInfoResultResult.getResult() != null) {
                            UserInfoResult userInfoResult = userInfoResultResult.getResult();
                            // The needHint flag rides on the same UserInfoResult object handed to
                            // showUserInfo, so the view learns from the result whether to show a
                            // hint.
                            userInfoResult.setNeedHint(isNeedHint);

                            view.showUserInfo(userInfoResultResult.getResult());
                        } else {
                            // A successful reply with no result is treated like a failure and
                            // closes the dialog, but without a message.
                            view.hideLoginDialog();
                        }
                    }
                });

    }

    /**
     * 输入账号密码登录
     */
    public void startPasswordLogin(Context ctx, String loginName, String password) {
        view.showError("正在登录...");


        if (ZTOECApplication.getOneConnectEnable()){
            // The third argument is passed empty. The User argument of onSuccess is not used;
            // every token field is read from AccountStorage and SDKHelper, as in
            // handleOneAccountLogin but without saving them first here.
            LoginRequester.login(loginName, password,"", new ResultCallback<User>(false){
                @Override
                protected void onSuccess(User user) {
                    TokenInfoResult tokenInfoResult = new TokenInfoResult();

                    LoginInfo tLoginInfo = AccountStorage.getLoginInfo();
                    tokenInfoResult.setAccessToken(SDKHelper.getAccessToken());
                    tokenInfoResult.setOpenid(AccountStorage.getUser().selfCustomizedFields.get("userId"));
                    tokenInfoResult.setStaffCode(AccountStorage.getUser().selfCustomizedFields.get("staffCode"));
                    tokenInfoResult.setRefreshToken(tLoginInfo.refresh_token);

                    SsoManager.getInstance().saveToken(tokenInfoResult);

                    try {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.onTokenReceived(tokenInfoResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onError(CodeException e) {
                    e.printStackTrace();

                    if ((view == null)) {
                        return;
                    }
                    view.hideLoading();
                    InsertErrorRequest request = new InsertErrorRequest();
                    request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                    request.setErrorType("账户密码登录");
                    request.setUploadDate(DateUtils.formatDateTime(new Date()));

                    view.showMessage(toErrorMessage(e.getMessage()));
                    request.setLoginErrorLog(e.getMessage());

                    saveLoginErrorLog(GsonUtils.toJson(request));

                    CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,request.getLoginErrorLog());
                }
            });


        }else {
            // Same shape as the SSO QR login: a null token result is reported as a token error,
            // and failures are logged with the "账户密码登录" type label.
            SsoManager.getInstance().loginByPassword(loginName, password).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TokenInfoResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(TokenInfoResult tokenInfoResult) {

                            try {
                                if (view == null) {
                                    return;
                                }
                                view.hideLoading();
                                if (tokenInfoResult != null) {
                                    view.onTokenReceived(tokenInfoResult);
                                } else {
                                    view.showMessage("Token 返回错误");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if ((view == null)) {
                                return;
                            }
                            view.hideLoading();

                            InsertErrorRequest request = new InsertErrorRequest();
                            request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
                            request.setErrorType("账户密码登录");
                            request.setUploadDate(DateUtils.formatDateTime(new Date()));
                            if (e != null) {

                                view.showMessage(toErrorMessage(e.getMessage()));
                                request.setLoginErrorLog(e.getMessage());
                            } else {
                                view.showMessage("请求错误");
                                request.setLoginErrorLog("请求错误");
                            }

                            saveLoginErrorLog(GsonUtils.toJson(request));

                            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_FOUR,request.getLoginErrorLog());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }


    }

    /**
     * 检测登陆状态
     */
    public void onTokenSaved(TokenInfoResult userInfoResult) {
        // Asks the server whether this device already has a login, sending only the device number
        // as JSON; getBaseConfig() must be non-null.
        LoginStatus loginStatus = new LoginStatus();
        loginStatus.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());

        mainService.getDeviceLoginStatus(GsonUtils.toJson(loginStatus))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, false) {

                    @Override
                    public void onFailure(String code, String errorMessage) {
                        // A failed status check is passed on as true, the same value as a reply
                        // whose status is false.
                        view.onTokenRefreshed(true, userInfoResult);
                    }

                    @Override
                    public void onSuccess(Result<Object> objectResult) {

                        // The flag sent is the inverse of the reply status: status true gives
                        // onTokenRefreshed(false, …) and status false gives true, so true covers
                        // both a failed check and a negative status.
                        view.onTokenRefreshed(!objectResult.isStatus(), userInfoResult);

                    }
                });

    }

    /**
     * Returns a user-facing message for a raw error text: null or empty gives a generic retry
     * message, and exact matches for "timeout" and "SSL handshake timed out" give timeout texts.
     * Other messages are returned unchanged, so "timeout " with a trailing space passes through as
     * is.
     */
    private String toErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return "未知错误，请稍后重试";
        }
        String msg = message;


        if (message.equals("timeout")) {
            msg = "网络请求超时，请稍后重试！";
        } else if (message.equals("SSL handshake timed out")) {
            msg = "网络请求超时，请稍后重试";
        } else if (message.equals("\"\"Unable to resolve host \"login.example\": No address associated with hostname\"\"")) {
            msg = "网络请求失败，请确认网络畅通，并稍后重试";
        } else if (message.contains("Connection reset by peer")) {
            msg = "网络请求失败，请检查网络情况并稍后重试";
        }


        return msg;
    }

    private void saveLoginErrorLog(String log) {
        // Every call overwrites the same key, so prefs hold only the most recent failure record.
        CabinetPrefs.getInstance().putString("loginerror_log", log);
    }

}

/*
 * Login callbacks: a token received, a token refresh with a success flag, a QR code bitmap, a
 * login name and user info, login expiry, and hiding the login dialog.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import android.graphics.Bitmap;

import com.brivitro.ztoexpresscabinet.api.entity.response.UserInfoResult;
import com.brivitro.ztoexpresscabinet.sso.entity.TokenInfoResult;

public interface LoginView extends BaseView {

    void onTokenReceived(TokenInfoResult tokenInfoResult);

    void onTokenRefreshed(boolean success, TokenInfoResult tokenInfoResult);

    void hideLoginDialog();

    void showQrCode(Bitmap qrCode);

    void showLoginName(String fullName);

    void showUserInfo(UserInfoResult userInfoResult);

    void onLoginExpired();
}

/*
 * Base contract of toast, error, message, numeric code and hide-loading callbacks that most views
 * in this package extend.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface BaseView {

    void showToast(String msg);

    void showError(String msg);

    void hideLoading();

    void showMessage(String msg);

    void showCode(int code);
}

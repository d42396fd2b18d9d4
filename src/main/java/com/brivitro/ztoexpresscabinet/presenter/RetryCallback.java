package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

/**
 * 拒收失败后重试
 */
class RetryCallback extends BaseResultObserver<Result<Object>> {
    final RetryRejectPresenter presenter;
    final int type;
    final long id;
    final String billCode;
    final String expressCompanyCode;
    final String boxNumber;
    final String sendCode;
    final String reason;

    RetryCallback(RetryRejectPresenter retryRejectPresenter, BaseView baseView, String message, int type, long id, String billCode, String expressCompanyCode, String boxNumber, String sendCode, String reason) {
        super(baseView, message);
        this.presenter = retryRejectPresenter;
        this.type = type;
        this.id = id;
        this.billCode = billCode;
        this.expressCompanyCode = expressCompanyCode;
        this.boxNumber = boxNumber;
        this.sendCode = sendCode;
        this.reason = reason;
    }

    @Override
    public void onFailure(String code, String msg) {
        // The count is decremented before the check. With the initial 5, the request is sent at
        // most five times in total.
        Log.e("XXX", "sureReject 失败" + presenter.retryCount);
        presenter.retryCount--;
        if (presenter.retryCount > 0) {
            // Each retry runs on a new thread, which waits and then calls rejectWithRetry again.
            new Thread(new RetryRunnable(this)).start();
        }
    }

    @Override
    public void onSuccess(Result<Object> resultResult) {
        // Only a success reaches the view. Running out of retries shows nothing.
        presenter.view.showEmpty();
    }
}

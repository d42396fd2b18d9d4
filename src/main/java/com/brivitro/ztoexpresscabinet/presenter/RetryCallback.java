/*
 * Observer that resends a failed reject or inbound request after a delay, up to the owning
 * presenter's retry count. Each public constructor sets exactly one of presenter and
 * inboundPresenter, and that choice decides every branch here and in RetryRunnable. On failure the
 * owner's retryCount is decremented. While it stays above zero, a new thread runs RetryRunnable,
 * which waits and then calls the owner's send method again with the arguments stored in this
 * callback. On success the owner's view is told the operation is done.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

/**
 * 拒收失败后重试. Also retries InboundPresenter2's inbound (收件) when built with that presenter.
 */
class RetryCallback extends BaseResultObserver<Result<Object>> {
    final RetryRejectPresenter presenter;
    final InboundPresenter2 inboundPresenter;
    final int type;
    final long id;
    final String billCode;
    final String expressCompanyCode;
    final String boxNumber;
    final String sendCode;
    final String reason;

    /**
     * Reject form: inboundPresenter stays null, and sendCode and reason are kept for the resend.
     */
    RetryCallback(RetryRejectPresenter retryRejectPresenter, BaseView baseView, String message, int type, long id, String billCode, String expressCompanyCode, String boxNumber, String sendCode, String reason) {
        this(retryRejectPresenter, null, baseView, message, type, id, billCode, expressCompanyCode, boxNumber, sendCode, reason);
    }

    /**
     * Inbound form: presenter, sendCode and reason stay null.
     */
    RetryCallback(InboundPresenter2 presenter, BaseView baseView, String msg, int type, long id, String billCode, String expressCompanyCode, String boxNumber) {
        this(null, presenter, baseView, msg, type, id, billCode, expressCompanyCode, boxNumber, null, null);
    }

    private RetryCallback(RetryRejectPresenter retryRejectPresenter, InboundPresenter2 inboundPresenter, BaseView baseView, String message, int type, long id, String billCode, String expressCompanyCode, String boxNumber, String sendCode, String reason) {
        super(baseView, message);
        this.presenter = retryRejectPresenter;
        this.inboundPresenter = inboundPresenter;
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
        if (inboundPresenter != null) {
            Log.e("XXX", "sureInbound 失败" + inboundPresenter.retryCount);
            // Each failure spends one unit of the shared counter before deciding whether to retry.
            inboundPresenter.retryCount--;
            if (inboundPresenter.retryCount > 0) {
                new Thread(new RetryRunnable(this)).start();
            }
            return;
        }
        Log.e("XXX", "sureReject 失败" + presenter.retryCount);
        // retryCount lives on the presenter, so every call on that instance shares it. Starting
        // from 5, failures leave 4, 3, 2 and 1, and each of these starts a retry. The fifth
        // failure leaves 0 and stops, so there are five attempts at most.
        presenter.retryCount--;
        if (presenter.retryCount > 0) {
            // The retry runs on its own thread because RetryRunnable sleeps, and this callback is
            // delivered on the main thread.
            new Thread(new RetryRunnable(this)).start();
        }
    }

    @Override
    public void onSuccess(Result<Object> resultResult) {
        if (inboundPresenter != null) {
            inboundPresenter.view.onResetDone();
            return;
        }
        presenter.view.showEmpty();
    }
}

/*
 * Asks the server whether an order for expired stock has been paid and, only when the answer is
 * true, tells the view to offer a retry. A failure or a false answer is only logged; the view gets
 * no call in either case.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.QueryUserGetPayRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ErrorView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

public class PayStatusPresenter extends BasePresenter<ErrorView> {

    /**
     * Injected from outside this class; dereferenced on every queryPayStatus call.
     */
    CabinetApi service;

    /**
     * Package-private, so instances come from PayStatusPresenterFactory or other code in this
     * package.
     */
    PayStatusPresenter() {
    }

    public void queryPayStatus(String orderCode) {
        QueryUserGetPayRequest request = new QueryUserGetPayRequest();
        request.setOrderCode(orderCode);
        // The request is serialized to JSON, sent on a new thread, and its result delivered on the
        // main thread.
        service.queryPayStatusOfExpireStock(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        Log.e("XXX", "queryPayStatusOfExpireStock Fail = " + msg);
                    }

                    @Override
                    public void onSuccess(Result<Boolean> result) {
                        // For example, a result of true calls showRetry, while false only writes a
                        // log line.
                        if (result.getResult()) {
                            view.showRetry();
                        } else {
                            Log.e("XXX", "queryPayStatusOfExpireStock 200 false");
                        }

                    }
                });
    }


}

/*
 * Talks to the freight order service through mailService for one device. fetchWechatUrl gets the
 * device's WeChat applet URL and passes it to the OrderView's showOrderNo. submitOrder looks up a
 * delivery order by number and reports either its details or the failure code and message. Both
 * requests are posted as JSON, run on the io scheduler and observed on the main thread.
 * mailService must be injected by WechatOrderPresenterInjector first.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.OrderRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.WechatUrlRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.WechatUrl;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.OrderView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

public class WechatOrderPresenter extends BasePresenter<OrderView> {
    FreightOrderApi mailService;

    WechatOrderPresenter() {}

    public void fetchWechatUrl(String deviceCode) {
        WechatUrlRequest req = new WechatUrlRequest();
        req.setDeviceCode(deviceCode);
        mailService.getDeviceWechatAppletUrl(GsonUtils.toJson(req)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<WechatUrl>>() {
                    // Failures are dropped: the view is not told and keeps what it already shows.
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<WechatUrl> result) {
                        // A detached view, a null response or a missing payload each leave the
                        // view untouched.
                        if (view != null && result != null && result.getResult() != null) {
                            view.showOrderNo(result.getResult().getDeviceWechatAppletUrl());
                        }
                    }
                });
    }

    public void submitOrder(String deviceCode, String orderNo) {
        // The progress text goes through showError before the request; both callbacks then call
        // hideLoading.
        view.showError("正在请求...");
        OrderRequest orderRequest = new OrderRequest();
        // The order number is sent as the delivery code.
        orderRequest.setDeliveryCode(orderNo);
        orderRequest.setDeviceCode(deviceCode);
        // subscribeOn acts on the source wherever it sits in the chain, so the call still runs on
        // io and callbacks land on the main thread.
        mailService.getDeviceDeliveryOrderInfo(GsonUtils.toJson(orderRequest))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new BaseResultObserver<Result<OrderResponse>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.showOrderStatus(code, msg);
                    }

                    @Override
                    public void onSuccess(Result<OrderResponse> result) {
                        view.hideLoading();
                        // The requested orderNo is passed back with the details.
                        view.showOrderDetail(result.getResult(), orderNo);
                    }
                });
    }
}

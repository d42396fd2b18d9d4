/*
 * Extends ReceivePrintPresenter with a check that validates and rejects a send order through
 * CabinetApi. mainService is set by RejectServiceInjector and must be assigned before
 * checkAndReject is called. The request runs on a new thread, and its result is handled on the
 * Android main thread.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.CheckSendStatus;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ReceivePrintPresenter;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public class RejectPresenter extends ReceivePrintPresenter {
    CabinetApi mainService;


    RejectPresenter() {
    }

    /**
     * The view and a progress text are given to the observer. A true result refreshes the view.
     * false means the server refused the rejection, and a fixed message saying the item can no
     * longer be rejected is shown.
     */
    public void checkAndReject(String sendCode, String deviceCode) {
        CheckSendStatus sendRequest = new CheckSendStatus();
        sendRequest.setSendCode(sendCode);
        sendRequest.setDeviceCode(deviceCode);
        mainService.validateSendOrderReject(GsonUtils.toJson(sendRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<Boolean>>(view,"正在拒件..") {
            @Override
            public void onFailure(String code, String msg) {
                // hideLoading runs first in both callbacks, before any message.
                view.hideLoading();
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(Result<Boolean> resultResult) {
                view.hideLoading();
                if(resultResult.getResult()){
                    view.onRefresh();
                }else{
                    view.showMessage("该件已揽件，不可拒收！");
                }
            }
        });
    }

}

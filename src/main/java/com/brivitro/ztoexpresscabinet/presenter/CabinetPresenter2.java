/*
 * Sends take-code pickups and overdue-storage payment queries to CabinetApi and routes the results
 * to the PayView. takeOutByCode hands its response to a TakeOutCallback, which can fall back to
 * matching locally stored offline records; those background tasks post their outcome through the
 * shared main-looper handler. The service field must be set before either request method runs.
 * Network work runs off the main thread and results are observed on it.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.request.TakeOutByCodeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.UserGetPayRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.PayView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.Arrays;
import java.util.List;

public class CabinetPresenter2 extends BasePresenter<PayView> {

    /**
     * The constructor leaves this unset, so it must be assigned before takeOutByCode or queryPayInfo
     * is called.
     */
    CabinetApi service;
    /**
     * Bound to the main looper so OfflineMatchTask, which runs on its own thread, can post
     * ShowTakeOutResult and ShowInvalidCode back to the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    CabinetPresenter2() {
    }

    /**
     * 取件码取件
     */
    public void takeOutByCode(String takeCode, String depotCode, String deviceCode, int takeOutType) {
        TakeOutByCodeRequest request = new TakeOutByCodeRequest();
        request.setDepotCode(depotCode);
        request.setDeviceCode(deviceCode);
        request.setTakeCode(takeCode);
        request.setTakeOutType(takeOutType);
        // The bound date is stamped with the current epoch milliseconds at the moment the request
        // is built.
        request.setBoundDate(System.currentTimeMillis());
        // The request travels as a JSON string. The call runs on the IO scheduler, and
        // TakeOutCallback receives the outcome on the main thread; the callback keeps the typed
        // code so it can be matched against offline records later.
        service.takeOutByTakeCodeValidate(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TakeOutCallback(this, view, takeCode));
    }

    // Error codes that are reported directly instead of falling back to the offline records
    final boolean isTerminalCode(String code) {
        // For example, an error code of "404" returns true, so TakeOutCallback shows the error as
        // is, while "500" returns false and the offline records are searched instead.
        List<String> codes = Arrays.asList("404", "200004", "200008", "200009");
        return codes.contains(code);
    }

    public void queryPayInfo(String depotCode, String deviceCode, String billCode, String expressCompanyCode, MainView v,
                           String boxNo, String takeCode, boolean isOffLine, OperateAfterReuqest operateAfterBoxRequest, String name
            , String phone, String boardNo, String lockNo, String msgId, String msgType) {
        UserGetPayRequest request = new UserGetPayRequest();
        request.setBillCode(billCode);
        request.setDepotCode(depotCode);
        request.setDeviceCode(deviceCode);
        request.setExpressCompanyCode(expressCompanyCode);
        // Both outcomes call onPayDetails with every caller argument passed through unchanged, so
        // the view can continue the pickup; only the first argument differs.
        service.payForExpireStock(GsonUtils.toJson(request)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<UserGetPayResponse>>() {
            @Override
            public void onFailure(String code, String msg) {
                Log.e("XXX", "onFailure= " + msg);
                // A failed lookup is reported as null pay details rather than as an error.
                view.onPayDetails(null, v, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name
                        , phone, boardNo, lockNo, msgId, msgType);
            }

            @Override
            public void onSuccess(Result<UserGetPayResponse> userGetPayResponseResult) {
                view.onPayDetails(userGetPayResponseResult.getResult(), v, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name
                        , phone, boardNo, lockNo, msgId, msgType);
            }
        });
    }
}

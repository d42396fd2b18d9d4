/*
 * Fetches a payment QR link for freight from FreightOrderApi and shows it on the inherited view.
 * It also polls whether an order has been paid. Each failed getPayLink shows the server message
 * and, while the static retry budget lasts, starts a background thread. That thread waits five
 * seconds and calls getPayLink again with the same arguments. PayLinkCallback carries those
 * arguments so the retry can replay the request, and the shared budget caps how many attempts a
 * run gets. queryPayStatus hides the link once the server reports the order as paid.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.GetPayLink;
import com.brivitro.ztoexpresscabinet.api.entity.request.QueryPayStatusRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetPayLinkResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.ui.presenter.MailPayPresenter;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 获取支付二维码
 * <p>
 */
public class PayLinkPresenter extends MailPayPresenter {

    /**
     * Assigned by PayLinkPresenterInjector and dereferenced by both request methods.
     */
    FreightOrderApi mailService;

    /**
     * Static, so one attempt budget is shared by every PayLinkPresenter and every getPayLink call;
     * it is refilled after a success or once a run of retries has given up.
     */
    static int retryCount = 5;

    /**
     * Package-private, so outside code obtains instances from PayLinkPresenterFactory.
     */
    PayLinkPresenter() {
    }

    /**
     * 获取支付二维码，失败时延时重试
     *
     * @param deviceCode
     * @param sendCode
     * @param boxType
     * @param depotCode
     * @param cabinetId
     */
    public void getPayLink(final String deviceCode, final String sendCode, final int boxType, final String depotCode, final int cabinetId) {
        GetPayLink getPayErcode = new GetPayLink();
        getPayErcode.setDeviceCode(deviceCode);
        getPayErcode.setSendCode(sendCode);
        getPayErcode.setDepotCode(depotCode);
        getPayErcode.setBoxType(boxType);
        getPayErcode.setCabinetType(cabinetId);
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on the
        // io scheduler while the callback runs on the main thread.
        mailService.payForFreight(GsonUtils.toJson(getPayErcode))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new PayLinkCallback(this,deviceCode,sendCode,boxType,depotCode,cabinetId));
    }

    /**
     * Holds the original request arguments so a failure can replay exactly the same call.
     */
    class PayLinkCallback extends BaseResultObserver<Result<GetPayLinkResponse>> {

        /**
         * The retry calls getPayLink on this presenter, which builds a fresh callback each time;
         * only the static budget links the attempts together.
         */
        final PayLinkPresenter presenter;

        final String deviceCode;
        final String sendCode;
        final int boxType;
        final String depotCode;
        final int cabinetId;

        PayLinkCallback(final PayLinkPresenter presenter,final String deviceCode, final String sendCode, final int boxType, final String depotCode, int cabinetId) {
            this.presenter = presenter;
            this.deviceCode = deviceCode;
            this.sendCode = sendCode;
            this.boxType = boxType;
            this.depotCode = depotCode;
            this.cabinetId = cabinetId;
        }

        @Override
        public void onFailure(String code, String msg) {
            // The message is shown on every failed attempt, including those that are retried.
            presenter.view.showMessage(msg);
            Log.e("XXX", "getPayErcode 失败" + retryCount);
            // Trace from a full budget: failures one to four leave 4, 3, 2, 1 and each schedules a
            // retry; the fifth drops it to 0, so no retry follows and the budget is reset to 5. A
            // run thus makes at most five attempts.
            retryCount--;
            if (retryCount > 0) {
                // A new plain thread per retry keeps the five-second wait off the main thread.
                new Thread(new RetryPayLinkTask(this)).start();
            } else {
                retryCount = 5;
            }
        }

        @Override
        public void onSuccess(Result<GetPayLinkResponse> getPayLinkResponseResult) {
            // Refills the budget so the next run starts again with five attempts.
            retryCount = 5;
            presenter.view.showPayLink(getPayLinkResponseResult.getResult());
        }

        class RetryPayLinkTask implements Runnable{

            final PayLinkCallback callback;

            RetryPayLinkTask(PayLinkCallback callback){
                this.callback = callback;
            }

            @Override
            public void run() {
                try {
                    // Five-second delay between a failure and the next attempt.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // If interrupted, the stack trace is printed and the retry proceeds at once.
                    e.printStackTrace();
                }
                // Called from this background thread; the new request itself still moves to the io
                // scheduler.
                callback.presenter.getPayLink(callback.deviceCode,callback.sendCode,callback.boxType,callback.depotCode,callback.cabinetId);
            }
        }
    }

    /**
     * 查询支付状态
     * @param orderCode
     */
    public void queryPayStatus(final String deviceCode, final String orderCode) {
        QueryPayStatusRequest queryPayStatusRequest = new QueryPayStatusRequest();
        // Only the order code is sent; deviceCode does not go into the request.
        queryPayStatusRequest.setOrderCode(orderCode);
        mailService.queryPayStatusOfFreight(GsonUtils.toJson(queryPayStatusRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Boolean>>() {
                    // Failed status queries are ignored, leaving the link on screen.
                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(Result<Boolean> booleanResult) {
                        // Only a true result hides the link; false leaves it showing.
                        if (booleanResult.getResult()){
                            view.hidePayLink();
                        }
                    }
                });
    }
}

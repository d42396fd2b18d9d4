/*
 * Sends parcel-mailing order requests (cancel, confirm, refund) to FreightOrderApi and reflects
 * the results on ScanView. mailService is package-private and set by MailServiceInjector before
 * any method is called. Each request is serialized with GsonUtils and run on the io scheduler,
 * with results handled on the Android main thread. Except in cancelMailReason, the callbacks use
 * view without a null check, so the view must still be attached when the reply arrives.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.CancelMailReasonReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.request.CancelMailRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.MailOKRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.RefundRuest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ScanView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.FreightOrderApi;

/**
 * 寄件业务
 */
public class MailPresenter extends BasePresenter<ScanView> {
    /**
     * Stays null until MailServiceInjector.injectService assigns it.
     */
    FreightOrderApi mailService;

    MailPresenter() {
    }

    /**
     * Sends a cancel reason and message code for a delivery order without waiting on the outcome.
     * Both callbacks do nothing, so the view never learns the result.
     */
    public void cancelMailReason(String deviceCode, String deliveryCode, String cancelReason,String msgCode) {
        CancelMailReasonReuqest mailRuest = new CancelMailReasonReuqest();
        mailRuest.setDeliveryCode(deliveryCode);
        mailRuest.setDeviceCode(deviceCode);
        mailRuest.setCancelReason(cancelReason);
        mailRuest.setMsgCode(msgCode);
        mailService.updateDeviceDeliveryOrder(GsonUtils.toJson(mailRuest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<Object>>() {
            @Override
            public void onFailure(String code, String msg) {
                //ignore
            }

            @Override
            public void onSuccess(Result<Object> resultResult) {

            }
        });
    }

    /**
     * 取消订单
     */
    public void cancelMail(String deviceCode, String deliveryCode, String order, int boxType) {
        CancelMailRequest mailRuest = new CancelMailRequest();
        mailRuest.setDeliveryCode(deliveryCode);
        mailRuest.setDeviceCode(deviceCode);
        mailRuest.setOrderCode(order);
        mailRuest.setBoxType(boxType);
        // On failure the server message is shown; on success the scan hint is hidden.
        mailService.cancelDeviceDeliveryOrder(GsonUtils.toJson(mailRuest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<Object>>() {
            @Override
            public void onFailure(String code, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(Result<Object> booleanResult) {
              view.hideScanHint();
            }
        });
    }

    /**
     * 确认寄件
     */
    public void confirmMail(String deviceCode, String deliveryCode, String boxNo, int boxType,int cabinetType) {
        MailOKRequest mailRuest = new MailOKRequest();
        mailRuest.setDeliveryCode(deliveryCode);
        mailRuest.setDeviceCode(deviceCode);
        mailRuest.setBoxNumber(boxNo);
        mailRuest.setBoxType(boxType);
        mailRuest.setCabinetType(cabinetType);
        // On failure the server message is shown; on success the scan hint is shown again.
        mailService.inboundDeviceDeliveryOrder(GsonUtils.toJson(mailRuest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<Object>>() {
            @Override
            public void onFailure(String code, String msg) {
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(Result<Object> booleanResult) {
               view.showScanHint();
            }
        });
    }

    public void refund(String sendCode, String deviceCode, String depotCode, String boxNum, String order, int boxType) {
        // The pay_loading text is shown before the request. Both callbacks call hideLoading first,
        // whether the request succeeds or fails.
        view.showCode(R.string.pay_loading);
        RefundRuest refundRuest = new RefundRuest();
        refundRuest.setBoxNum(boxNum);
        refundRuest.setDepotCode(depotCode);
        refundRuest.setDeviceCode(deviceCode);
        refundRuest.setSendCode(sendCode);
        refundRuest.setOrderCode(order);
        refundRuest.setBoxType(boxType);
        mailService.refundOfFreight(GsonUtils.toJson(refundRuest)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseResultObserver<Result<Boolean>>() {
            @Override
            public void onFailure(String code, String msg) {
                view.hideLoading();
                view.showMessage(msg);
            }

            @Override
            public void onSuccess(Result<Boolean> booleanResult) {
                view.hideLoading();
                // A true result starts scanning. False shows the server message, and the ""
                // concatenation turns a null message into the text "null".
                if (booleanResult.getResult()) {
                    view.startScan();
                } else {
                    view.showMessage("" + booleanResult.getMessage());
                }
            }
        });
    }
}

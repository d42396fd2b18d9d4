/*
 * Reports the outcome of a box open or close to the server and, if that report fails, hands the
 * view an OprateError record built from the same request so it can show an error report.
 * submitOperate stamps the request with the configured depot and device codes, copies its fields
 * into the record, then sends the request as JSON. The record is final because the anonymous
 * observer closes over it and reads it later on the main thread.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.mvp.view.ErrorReportView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

public class OperatePresenter extends BasePresenter<ErrorReportView> {

    /**
     * Set by OperatePresenterInjector; it is dereferenced in submitOperate, so it must be non-null
     * before that call.
     */
    CabinetApi service;

    public void submitOperate(OperateAfterReuqest request) {
        // These two setters must run before the depot and device codes are copied into oprateError
        // below, because those copies read the values back from the request.
        request.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        final OprateError oprateError = new OprateError();
        // Without a delivery record query only depot, device, type and time are filled in; the
        // bill, id, company, box, reason and send-code fields keep their defaults.
        if (request.getDeliverRecordQuery() != null) {
            oprateError.setBillCode(request.getDeliverRecordQuery().getBillCode());
            oprateError.setId(request.getDeliverRecordQuery().getId());
            oprateError.setExpressCompanyCode(request.getDeliverRecordQuery().getExpressCompanyCode());
            oprateError.setBoxNumber(request.getDeliverRecordQuery().getBoxNumber());
            oprateError.setRejectReason(request.getDeliverRecordQuery().getRejectReason());
            oprateError.setSendCode(request.getDeliverRecordQuery().getSendCode());
        }
        oprateError.setDepotCode(request.getDepotCode());
        oprateError.setDeviceCode(request.getDeviceCode());
        oprateError.setType(request.getType());
        // Two separate clock reads, so createTime on the record and boundDate on the request can
        // differ by a few milliseconds.
        oprateError.setCreateTime(System.currentTimeMillis());
        request.setBoundDate(System.currentTimeMillis());
        // The call runs on a new thread and results are delivered on the Android main thread, so
        // the view callbacks below run on the UI thread.
        service.operateAfterOpenOrCloseBox(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, "正在取件..") {
                    @Override
                    public void onFailure(String code, String msg) {
                        // Passes the record captured above with false; the server's code and
                        // message are not forwarded to the view.
                        view.showErrorReport(oprateError, false);
                    }

                    @Override
                    public void onSuccess(Result<Object> result) {
                        view.hideErrorReport();
                    }
                });
    }

}

/*
 * Sends the inbound confirmation for one parcel. sendInbound packs the bill code, box number,
 * company code and record id into a DeliverRecordQuery, then wraps it with the depot and device
 * codes from the application's base config, the type and the send time. It posts this as JSON
 * through mainService, which InboundPresenterInjector must set before the call.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ReceiveOpenBoxPresenter;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public class InboundPresenter2 extends ReceiveOpenBoxPresenter {
    CabinetApi mainService;

    //失败后剩余的重试次数
    int retryCount = 10;

    InboundPresenter2() {}

    /**
     * 确认收件
     *
     */
    public void sendInbound( int type, final long id, final String billCode, String expressCompanyCode, String boxNumber) {
        OperateAfterReuqest req = new OperateAfterReuqest();
        DeliverRecordQuery deliverRecordQuery = new DeliverRecordQuery();
        deliverRecordQuery.setBillCode(billCode);
        deliverRecordQuery.setBoxNumber(boxNumber);
        deliverRecordQuery.setExpressCompanyCode(expressCompanyCode);
        deliverRecordQuery.setId(id);
        req.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
        req.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        req.setType(type);
        req.setDeliverRecordQuery(deliverRecordQuery);
        // Client clock in epoch milliseconds at the moment the request is built.
        req.setBoundDate(System.currentTimeMillis());

        // The network call runs on a new thread, and the result arrives on the main thread.
        // RetryCallback gets this presenter, the view, a progress text and every original
        // argument, so the same request can be rebuilt from them.
        mainService.operateAfterOpenOrCloseBoxLogin(GsonUtils.toJson(req)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new RetryCallback(this, view, "正在收件..", type, id, billCode, expressCompanyCode, boxNumber));
    }

}

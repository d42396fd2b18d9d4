/*
 * Reports a customer rejection of one parcel. rejectSign builds a RejectSignRequest from the
 * depot, code and device and posts it as JSON through mainService on a new thread. The outcome
 * goes to the RejectSignView on the main thread. mainService has to be set before rejectSign is
 * called.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.RejectSignRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.RejectSignView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public class RejectSignPresenter extends BasePresenter<RejectSignView> {
    CabinetApi mainService;
    /**
     * 客户拒收
     *
     * @param depot
     * @param billCode
     * @param deviceCode
     */
    public void rejectSign(String depot, String billCode, String deviceCode) {
        RejectSignRequest rejectSignRequest =new RejectSignRequest();
        // The billCode argument is sent in the takeCode field; the request has no separate bill
        // code.
        rejectSignRequest.setTakeCode(billCode);
        rejectSignRequest.setDepotCode(depot);
        rejectSignRequest.setDeviceCode(deviceCode);
        mainService.rejectSignByTakeCode(GsonUtils.toJson(rejectSignRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // Shows the server message; a detached (null) view gets nothing.
                        if (view != null) view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<Object> result) {
                        if (view != null) {
                            // The Object payload is joined into the text by string concatenation,
                            // so a null payload shows as "null".
                            view.showToast(result.getResult() + "单号拒收成功，取件码立即失效");
                            // Hands back the same request object so the view knows which take code
                            // was rejected.
                            view.onRejectSign(rejectSignRequest);
                        }
                    }
                });
    }
}

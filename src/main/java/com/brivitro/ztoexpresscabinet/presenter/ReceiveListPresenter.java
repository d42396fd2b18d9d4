/*
 * Loads the list of received items for a device code and hands that list to the view. The request
 * runs on the io scheduler and the result arrives on the main thread. A failure shows the server
 * message, while a response with no result shows nothing.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.ReceiveListRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveListResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveItemView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

public class ReceiveListPresenter extends BasePresenter<ReceiveItemView> {

    /**
     * Injected from outside this class; loadReceiveList dereferences it, so it must be set first.
     */
    CabinetApi service;

    /**
     * Package-private, so only code in this package can construct it.
     */
    ReceiveListPresenter() {
    }

    public void loadReceiveList(String deviceCode) {
        ReceiveListRequest request = new ReceiveListRequest();
        request.setDeviceCode(deviceCode);
        service.listReceive(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<ReceiveListResponse>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<ReceiveListResponse> listResult) {
                        // Only the wrapper and its result are null-checked; getList() is passed on
                        // exactly as returned, which may be an empty list.
                        if (listResult != null && listResult.getResult() != null) {
                            view.showReceiveItems(listResult.getResult().getList());
                        }
                    }
                });
    }

}

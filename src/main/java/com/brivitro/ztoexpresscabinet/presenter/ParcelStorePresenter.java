/*
 * Handles follow-up actions for parcels already stored in the cabinet. cancelBoundValidate asks
 * CabinetApi to cancel an inbound parcel and, on success, removes the local Offline record holding
 * the same take code. confirmStored reports a bill as delivered and then hides the message list.
 * submitMsgResult uploads whether a box opened and shows the returned box status. All three run on
 * a new thread and answer on the Android main thread through the inherited MsgView.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.AlreadyStoreRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.CancelBoundValidateRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.MsgRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxStatusResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.MsgInfo;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MsgView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 已投放物品展示
 * <p>
 */
public class ParcelStorePresenter extends BasePresenter<MsgView> {

    /**
     * Assigned by ParcelStorePresenterInjector; must be set before any request method runs.
     */
    CabinetApi mainService;
    private int retryCount = 5;

    ParcelStorePresenter() {
    }

    /**
     * 取消入库校验，成功后删除对应取件码的离线记录
     *
     * @param billCode
     * @param expressCompanyCode
     * @param depotCode
     * @param cancelReason
     */
    public void cancelBoundValidate(final String billCode, final String expressCompanyCode, final String depotCode, final String cancelReason, final String deviceCode, final String boxNumber, final String takeCode) {
        // takeCode is not sent to the server; it is only used to find the local record to delete
        // on success.
        CancelBoundValidateRequest cancelBoundValidateRequest = new CancelBoundValidateRequest();
        cancelBoundValidateRequest.setBillCode(billCode);
        cancelBoundValidateRequest.setCancelReason(cancelReason);
        cancelBoundValidateRequest.setDepotCode(depotCode);
        cancelBoundValidateRequest.setDeviceCode(deviceCode);
        cancelBoundValidateRequest.setExpressCompanyCode(expressCompanyCode);
        // The box number is sent as the box location.
        cancelBoundValidateRequest.setBoxLocation(boxNumber);
        mainService.cancelInboundValidate(GsonUtils.toJson(cancelBoundValidateRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<MsgInfo>>(view) {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<MsgInfo> result) {
                        if (view != null) {
                            List<Offline> offlineList = DBUtils.getOfflineDao().loadAll();
                            if (offlineList != null) {
                                for (Offline offline : offlineList) {
                                    // takeCode must be non-null because equals is called on it;
                                    // records whose take code is null simply never match.
                                    if (takeCode.equals(offline.getTakeCode())) {
                                        DBUtils.getOfflineDao().deleteInTx(offline);
                                        // Only the first record with this take code is removed.
                                        break;
                                    }
                                }
                            }
                            // The message info is shown after the local cleanup, and only when a
                            // view is attached.
                            view.showMsgInfo(result.getResult());
                        }
                    }
                });
    }

    /**
     * 确认已投递
     */
    public void confirmStored(final int position, final long startTime, final String billCode, final String expressCompanyCode, final String boxNumber) {
        AlreadyStoreRequest alreadyStoreRequest = new AlreadyStoreRequest();
        // Only billCode and expressCompanyCode go into the request; the other parameters are not
        // sent.
        alreadyStoreRequest.setBillCode(billCode);
        alreadyStoreRequest.setExpressCompanyCode(expressCompanyCode);
        mainService.alreadyStore(GsonUtils.toJson(alreadyStoreRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, "投递成功..") {
                    // Failure and success both end by hiding the message list; these handlers call
                    // the view without a null check, so a view must still be attached when the
                    // response arrives.
                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideMsgList();
                    }

                    @Override
                    public void onSuccess(Result<Object> objectResult) {
                        view.hideMsgList();
                    }
                });
    }

    /**
     * 上传开箱结果
     *
     * @param msgId
     * @param msgType
     * @param isOpened
     */
    public void submitMsgResult(final String msgId, final String msgType, final int isOpened) {
        MsgRequest msgRequest = new MsgRequest();
        msgRequest.setMsgId(msgId);
        msgRequest.setMsgType(msgType);
        // The int isOpened is passed through unchanged as the open result.
        msgRequest.setOpenResult(isOpened);
        mainService.uploadOpenBoxResult(GsonUtils.toJson(msgRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BoxStatusResult>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                            // A failed upload switches the view to its empty state instead of
                            // showing an error text.
                            view.showMsgEmpty();
                    }

                    @Override
                    public void onSuccess(Result<BoxStatusResult> objectResult) {
                        // The box status payload is forwarded even if it is null.
                        view.showBoxStatus(objectResult.getResult());
                    }
                });
    }
}

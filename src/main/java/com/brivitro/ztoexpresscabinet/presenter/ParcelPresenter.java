/*
 * Handles taking parcels out of a box. getParcelsForBox asks CabinetApi for the parcels matching a
 * box and a courier and passes them to the TakeOutView. refundOut registers a returned parcel as
 * taken back. On success it also deletes the first matching Offline record from the local DBUtils
 * database before showing the result. Both calls run on the io scheduler and deliver results on
 * the Android main thread. mainService has to be assigned, through ParcelPresenterInjector, before
 * either method runs. No constructor is declared, so the class has Java's public default one.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.ParcelForBoxRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.RefundOutRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.TakeOutView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 物品取出
 * <p>
 */
public class ParcelPresenter extends BasePresenter<TakeOutView> {

    /**
     * Assigned by ParcelPresenterInjector; both methods dereference it without a check.
     */
    CabinetApi mainService;

    /**
     * 获取属于该格口的所有运单信息
     */
    public void getParcelsForBox(final String depotCode, final String boxNumber
            , final String scanCode, final String phone) {
        ParcelForBoxRequest parcelForBoxRequest = new ParcelForBoxRequest();
        parcelForBoxRequest.setDepotCode(depotCode);
        parcelForBoxRequest.setCourierCode(scanCode);
        parcelForBoxRequest.setDeviceCode(boxNumber);
        parcelForBoxRequest.setReceiverMobile(phone);
        // false here, while CabinetInfoPresenter.getParcelsWithDetention sends true to the same
        // endpoint.
        parcelForBoxRequest.setLimitHours(false);
        mainService.getParcelForBox(GsonUtils.toJson(parcelForBoxRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<ParcelBoxResponse>>(view, "正在获取数据...") {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view == null) {
                            return;
                        }
                        // Code "300101" is swallowed silently, matching the detention query's
                        // handling.
                        if ("300101".equals(code)) {
                            return;
                        }
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<ParcelBoxResponse> listResult) {
                        if (view == null) {
                            return;
                        }

                        // A null payload is still reported, as null, so the view always hears back
                        // on success when attached.
                        if (listResult.getResult() == null) {
                            view.showTakeOutParcels(null);
                            return;
                        }

                        view.showTakeOutParcels(listResult.getResult().getItems());
                    }
                });
    }

    /**
     * 取回
     */
    public void refundOut(final String depotCode, final String boxNumber, final String scanCode, final String billCode, final String expressCompanyCode) {
        RefundOutRequest refundOutRequest = new RefundOutRequest();
        refundOutRequest.setBillCode(billCode);
        refundOutRequest.setCourierCode(scanCode);
        refundOutRequest.setDepotCode(depotCode);
        refundOutRequest.setDeviceCode(boxNumber);
        refundOutRequest.setExpressCompanyCode(expressCompanyCode);
        // The bound date is the device clock at request time, in epoch milliseconds.
        refundOutRequest.setBoundDate(System.currentTimeMillis());
        mainService.refundOutbound(GsonUtils.toJson(refundOutRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<TakeOutByCodeResponse>>(view, "正在退件取回..") {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<TakeOutByCodeResponse> result) {
                        if (view != null) {
                            // Loads every Offline record and scans them in memory; the server
                            // result is shown whether or not a record matches.
                            List<Offline> offlineList = DBUtils.getOfflineDao().loadAll();
                            if (offlineList != null) {
                                for (Offline offline : offlineList) {
                                    // A record matches only when its device code equals boxNumber,
                                    // its depot code equals depotCode and its bill code is
                                    // non-null and equal to billCode.
                                    if (offline.getDeviceCode().equals(boxNumber) && offline.getDepotCode().equals(depotCode) &&
                                            offline.getBillCode() != null && offline.getBillCode().equals(billCode)) {
                                        // Only the first match is deleted; the break ends the
                                        // scan, so further records for the same bill stay in the
                                        // table.
                                        DBUtils.getOfflineDao().deleteInTx(offline);
                                        break;
                                    }
                                }
                            }
                            // Runs only with a view attached, like the deletion above; without a
                            // view neither happens.
                            view.showTakeOutResult(result.getResult());
                        }
                    }
                });
    }
}

/*
 * Uploads one stored error record again to the cabinet API and reports the outcome to an
 * OprateErrorView. request copies the record into an OperateAfterReuqest with a nested
 * DeliverRecordQuery. upload serializes that to JSON, sends it on a new thread and handles the
 * result on the main thread. On success the record is deleted from the local database before the
 * view is told; on failure it stays stored. mainService must be set through OperateAfterInjector
 * before upload is called.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

import com.umeng.analytics.MobclickAgent;
import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.d.view.OprateErrorView;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OperateAfterPresenter extends BasePresenter<OprateErrorView> {

    /** The operateAfterOpenOrCloseBox request that reports one stored error record again. */
    public static OperateAfterReuqest request(OprateError data) {
        // A plain field copy with no I/O. The record's creation time goes into boundDate, and its
        // id travels inside the query.
        OperateAfterReuqest request = new OperateAfterReuqest();
        request.setDeviceCode(data.getDeviceCode());
        request.setDepotCode(data.getDepotCode());
        request.setType(data.getType());
        DeliverRecordQuery deliverRecordQuery = new DeliverRecordQuery();
        deliverRecordQuery.setSendCode(data.getSendCode());
        deliverRecordQuery.setRejectReason(data.getRejectReason());
        deliverRecordQuery.setExpressCompanyCode(data.getExpressCompanyCode());
        deliverRecordQuery.setBoxNumber(data.getBoxNumber());
        deliverRecordQuery.setBillCode(data.getBillCode());
        deliverRecordQuery.setId(data.getId());
        request.setDeliverRecordQuery(deliverRecordQuery);
        request.setBoundDate(data.getCreateTime());
        return request;
    }

    /**
     * Set by OperateAfterInjector; null until then.
     */
    CabinetApi mainService;

    public void upload(OprateError data) {
        // Exceptions thrown while building or subscribing, such as from a null mainService, are
        // printed and swallowed, so the view gets neither callback.
        try {
            OperateAfterReuqest request = request(data);
            mainService.operateAfterOpenOrCloseBox(GsonUtils.toJson(request))
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseResultObserver<Result<Object>>(view, "正在上传..") {
                        @Override
                        public void onFailure(String errorCode, String message) {
                            view.hideLoading();
                            view.showMessage("" + message);
                            // The record is not deleted on this path, so it remains stored.
                            view.onUploadFailed(data);
                        }

                        @Override
                        public void onSuccess(Result<Object> result) {
                            view.hideLoading();
                            // 先从数据库移除
                            DBUtils.getOprateErrorDao().deleteInTx(data);

                            // Analytics and log writing are wrapped so that a failure in them
                            // cannot stop onUploadSuccess from running after the delete.
                            try {
                                MobclickAgent.onEvent(ZTOECApplication.getInstance(), "cabinet_upload_userget_delivery_ok");
                                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE,"补偿:上传成功="+GsonUtils.toJson(data));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            // Called after deleteInTx, so by then the record is already gone from
                            // the database.
                            view.onUploadSuccess(data);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

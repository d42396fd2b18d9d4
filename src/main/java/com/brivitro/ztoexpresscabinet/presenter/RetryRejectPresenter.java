/*
 * Sends a post-open-or-close-box operation, used here to reject a parcel, to CabinetApi and
 * retries it through RetryCallback when it fails. mainService must be set before the first call.
 * retryCount holds the attempts left for this instance.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.DeliverRecordQuery;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.EmptyView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public class RetryRejectPresenter extends BasePresenter<EmptyView> {
  /**
   * Stays null until an injector assigns it.
   */
  CabinetApi mainService;

  /**
   * Decremented by RetryCallback on each failure; nothing shown here resets it.
   */
  int retryCount = 5;


  RetryRejectPresenter() {
  }

  /**
   * Builds the request from the given arguments plus the depot code and device number from the
   * application's base config. RetryRunnable calls this method again on each retry, so every
   * resend is a fresh request.
   */
  public void rejectWithRetry(int type, long id, String billCode, String expressCompanyCode, String boxNumber, String sendCode,String rejectReason) {
     OperateAfterReuqest confirmByOpenBoxLogin = new OperateAfterReuqest();
    DeliverRecordQuery query = new DeliverRecordQuery();
    query.setBillCode(billCode);
    query.setBoxNumber(boxNumber);
    query.setExpressCompanyCode(expressCompanyCode);
    query.setId(id);
    query.setRejectReason(rejectReason);
    query.setSendCode(sendCode);

    confirmByOpenBoxLogin.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
    confirmByOpenBoxLogin.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
    confirmByOpenBoxLogin.setType(type);
    confirmByOpenBoxLogin.setDeliverRecordQuery(query);
    // The bound date is the current time in epoch milliseconds, so each resend carries a new
    // timestamp.
    confirmByOpenBoxLogin.setBoundDate(System.currentTimeMillis());

    // RetryCallback keeps all arguments so that a failure can rebuild the same request later.
    mainService.operateAfterOpenOrCloseBoxLogin(GsonUtils.toJson(confirmByOpenBoxLogin)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RetryCallback(this, view,"正在拒件.." ,type,id,billCode,expressCompanyCode,boxNumber,
      sendCode,rejectReason));

  }



}

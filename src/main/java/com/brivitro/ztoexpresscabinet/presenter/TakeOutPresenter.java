/*
 * Handles pickup in two server calls. takeOut encrypts the take code and asks the server to
 * validate it. On a non-null result it deletes the matching offline record from the local
 * database, then passes the response to the PayResultView. payAndOpenBox asks for the payment due
 * on an expired stock and returns it to the view, or null on failure, along with every caller
 * argument unchanged. Both calls post JSON through mainService and deliver results on the main
 * thread.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.request.TakeOutByCodeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.UserGetPayRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.mvp.view.PayResultView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.Iterator;
import java.util.List;

public class TakeOutPresenter extends BasePresenter<PayResultView> {
    /**
     * Must be set by TakeOutPresenterInjector before either request method runs.
     */
    CabinetApi mainService;
    /**
     * 取件码取件
     */
    public void takeOut(String takeCode, String depotCode, String deviceCode, int type, String billCode) {
        TakeOutByCodeRequest ent = new TakeOutByCodeRequest();
        ent.setDepotCode(depotCode);
        ent.setDeviceCode(deviceCode);
        //加密失败时上传原取件码
        String encryptedTakeCode = takeCode;
        // Any exception from CryptoUtils is only printed, so the request still goes out.
        try {
            encryptedTakeCode = CryptoUtils.encrypt(takeCode, "YOUR_TAKE_CODE_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ent.setTakeCode(encryptedTakeCode);
        // The caller's type is passed through unchanged.
        ent.setTakeOutType(type);

        ent.setBoundDate(System.currentTimeMillis());
        // Runs on the io scheduler. This observer is built with the view and a progress text,
        // while payAndOpenBox uses the no-argument constructor.
        mainService.takeOutByTakeCodeValidate(GsonUtils.toJson(ent)).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<TakeOutByCodeResponse>>(view, "正在取件...") {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                            // On failure the pay dialog is closed as well as showing the message.
                            view.hidePayDialog();
                        }
                    }

                    @Override
                    public void onSuccess(Result<TakeOutByCodeResponse> result) {
                        if (view == null) return;
                        // A success response with a null payload is treated like a failure:
                        // message shown, pay dialog hidden.
                        if (result.getResult() != null) {
                            //查询离线数据, 如果有则删除
                            List<Offline> offlines = DBUtils.getOfflineDao().loadAll();
                            if (offlines != null) {
                                for (Offline offline : offlines) {
                                    // takeCode here is the caller's plain code, not
                                    // encryptedTakeCode, so offline rows are matched by plain
                                    // code. Calling equals on takeCode means a row with a null
                                    // stored code does not throw.
                                    if (takeCode.equals(offline.getTakeCode())) {
                                        DBUtils.getOfflineDao().deleteInTx(offline);
                                        // Only the first match is deleted. With two rows holding
                                        // "123456", one is removed and one remains.
                                        break;
                                    }
                                }
                            }
                            // The view receives the response plus the plain take code and bill
                            // code given to takeOut.
                            view.onTakeOutByCode(result.getResult(), takeCode, billCode);
                        } else {
                            view.showMessage(result.getMessage());
                            view.hidePayDialog();
                        }
                    }
                });
    }

    /**
     * 查询支付信息, 成功或失败都回调给视图
     */
    public void payAndOpenBox(String depotCode, String deviceCode, String billCode, String companyCode,
                              MainView mainView, String boxNo, String takeCode, boolean isOffLine,
                              OperateAfterReuqest operateAfterBoxRequest,
                              String name, String phone,  final String boardNo, final String lockNo, String msgId, String msgType) {
        // The payment query carries only bill, depot, device and company codes; the take code is
        // not sent.
        UserGetPayRequest userGetPayRequest = new UserGetPayRequest();
        userGetPayRequest.setBillCode(billCode);
        userGetPayRequest.setDepotCode(depotCode);
        userGetPayRequest.setDeviceCode(deviceCode);
        userGetPayRequest.setExpressCompanyCode(companyCode);
        mainService.payForExpireStock(GsonUtils.toJson(userGetPayRequest)).subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<UserGetPayResponse>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // After logging, the failure is still reported to the view with a null
                        // payment, so the view continues with the same context.
                        Log.e("XXX", "onFailure= " + msg);
                        if (view == null) return;
                        view.onPayDetails(null, mainView, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name, phone, boardNo, lockNo, msgId, msgType);
                    }

                    @Override
                    public void onSuccess(Result<UserGetPayResponse> result) {
                        if (view == null) return;
                        // result.getResult() may itself be null, and it is forwarded as is.
                        view.onPayDetails(result.getResult(), mainView, boxNo, takeCode, isOffLine, operateAfterBoxRequest, billCode, name, phone, boardNo, lockNo, msgId, msgType);
                    }
                });
    }
}

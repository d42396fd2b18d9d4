/*
 * Serves a QR login screen with two calls: checkNetwork sends a network test for this device and
 * reports the outcome through onCancelResult, and loadQrCode asks SsoManager for a login QR code
 * and passes its uuid to onConfirmResult. Both deliver results on the main thread; the network
 * test runs on the io scheduler and the QR fetch on a new thread.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.NetWorkTestRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.GetQrCode;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.ConfirmView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.session.SsoManager;

public class QrLoginPresenter extends BasePresenter<ConfirmView> {

    /**
     * Injected by QrLoginPresenterInjector; only checkNetwork reads it, so it must be set before
     * that call.
     */
    CabinetApi service;

    public void checkNetwork() {
        NetWorkTestRequest request = new NetWorkTestRequest();
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        service.networkTest(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>(view, false) {
                    @Override
                    public void onFailure(String code, String msg) {
                        // Appending an empty string turns a null msg into the text "null".
                        view.onCancelResult(false, msg + "");
                    }

                    @Override
                    public void onSuccess(Result<Object> result) {
                        view.onCancelResult(true, "访问成功");
                    }
                });
    }

    /**
     * Uses a plain Observer instead of BaseResultObserver, so null views and error text are
     * handled by hand in the callbacks below.
     */
    public void loadQrCode() {
        SsoManager.getInstance().fetchQrCode()
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<GetQrCode>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {

                    }

                    @Override
                    public void onNext(GetQrCode getQrCode) {
                        // A null view makes the callback return without doing anything.
                        if (view == null) {
                            return;
                        } else {
                            // With no base config loaded the uuid is dropped and the view gets no
                            // call at all.
                            if (ZTOECApplication.getBaseConfig() == null) {
                            } else {
                                view.onConfirmResult(true, getQrCode.getUuid());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        // Only this error path hides the loading indicator; onNext does not.
                        view.hideLoading();
                        // A null Throwable gets a fixed fallback message instead of
                        // e.getMessage().
                        if (e != null) {
                            view.onConfirmResult(false, e.getMessage());
                        } else {
                            view.onConfirmResult(false, "获取登录二维码失败,e=null");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

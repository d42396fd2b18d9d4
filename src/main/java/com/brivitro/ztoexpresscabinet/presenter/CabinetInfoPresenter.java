/*
 * Runs the cabinet-side queries a courier needs: courier validation, box count and box details,
 * account balance, detained parcels and box charge rules. Most methods fill a request object and
 * serialize it with GsonUtils into the JSON string that CabinetApi takes. Each runs its call off
 * the main thread and handles the answer on the Android main thread. Five of the six methods hand
 * results or server messages to the inherited view, returning quietly when no view is attached;
 * getBoxCharge instead stores its result in ZTOECApplication. Every method dereferences
 * mainService directly, so it must be set before any of them is called.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.request.BoxChargeRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.BoxCountRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.CourierValidateRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.ParcelForBoxRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.AccountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxChargeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.CourierValidateResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.presenter.ExpresserMainPresenter;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 存件时判断是否是快递员
 * <p>
 */
public class CabinetInfoPresenter extends ExpresserMainPresenter {

    /**
     * Package-private so code in this package can assign it; no method here sets it.
     */
    CabinetApi mainService;

    /**
     * Package-private, so code outside this package gets instances through
     * CabinetInfoPresenterFactory.
     */
    CabinetInfoPresenter() {
    }

    /**
     * 存件时判断是否是快递员
     *
     * @param deviceCode
     * @param depotCode
     */
    public void validateCourier(final String deviceCode, final String depotCode) {
        CourierValidateRequest courierValidateRequest = new CourierValidateRequest();
        // The depot code travels in the request's dept code property, not a depot code property.
        courierValidateRequest.setDeptCode(depotCode);
        courierValidateRequest.setDeviceCode(deviceCode);
        // A new thread is created for each call; observeOn moves the callbacks onto the main
        // thread, so the view methods below run on the UI thread.
        mainService.courierDeliveryValidate(GsonUtils.toJson(courierValidateRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<CourierValidateResult>>() {
                    // A failed validation shows the server's message on the view.
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    // The payload goes to the view even when it is null; the count and list
                    // handlers below drop a null payload instead.
                    @Override
                    public void onSuccess(Result<CourierValidateResult> result) {
                        if (view != null) {
                            view.onCourierValidated(result.getResult());
                        }
                    }
                });
    }


    /**
     * 获取格口数量
     *
     * @param deviceCode
     * @param depotCode
     */
    public void getBoxCount(final String deviceCode, final String depotCode) {
        BoxCountRequest boxCountRequest = new BoxCountRequest();
        boxCountRequest.setDeviceCode(deviceCode);
        boxCountRequest.setDepotCode(depotCode);
        // The device number is sent as an empty string here, while getBoxDetails leaves it unset
        // on the same request type.
        boxCountRequest.setDeviceNo("");
        mainService.getDeviceBoxInfo(GsonUtils.toJson(boxCountRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BoxCountResponse>>(view, "正在获取格口信息...") {
                    // A missing view means the message is dropped, not queued.
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<BoxCountResponse> result) {
                        if (view == null) {
                            return;
                        }
                        // A success with a null payload shows nothing, not even a message.
                        if (result.getResult() != null) {
                            view.showBoxCount(result.getResult());
                        }
                    }
                });
    }


    /**
     * 获取格口详细信息
     *
     * @param deviceCode
     * @param depotCode
     */
    public void getBoxDetails(final String deviceCode, final String depotCode) {
        BoxCountRequest boxCountRequest = new BoxCountRequest();
        boxCountRequest.setDeviceCode(deviceCode);
        boxCountRequest.setDepotCode(depotCode);
        // Same request shape as getBoxCount but sent to the V2 endpoint, which answers with a list
        // of box entries rather than a single count object.
        mainService.getDeviceBoxInfoV2(GsonUtils.toJson(boxCountRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<List<DeviceBoxInfoV2Response>>>(view, "正在获取格口详细信息...") {
                    // Failures are reported exactly as in getBoxCount.
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onSuccess(Result<List<DeviceBoxInfoV2Response>> result) {
                        if (view == null) {
                            return;
                        }
                        // An empty list is still passed on; only a null list is dropped.
                        if (result.getResult() != null) {
                            view.showBoxList(result.getResult());
                        }
                    }
                });
    }


    /**
     * 获取账户信息
     */
    public void getAccount() {
        // This call sends an empty string as its body instead of a serialized request object.
        mainService.getAccountBalance("")
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<AccountResponse>>(view) {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view == null) {
                            return;
                        }
                        view.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Result<AccountResponse> result) {
                        if (view == null) {
                            return;
                        }
                        // Only handler here that turns a success without payload into a message:
                        // the view then shows the server's message text.
                        if (result.getResult() != null) {
                            view.showCourierAccount(result.getResult());
                        } else {
                            view.showMessage(result.getMessage());
                        }
                    }
                });
    }

    /**
     * 获取需要滞留件的信息
     *
     * @param depotCode
     * @param boxNumber
     * @param scanCode
     * @param phone
     */
    public void getParcelsWithDetention(final String depotCode, final String boxNumber
            , final String scanCode, final String phone) {
        ParcelForBoxRequest parcelForBoxRequest = new ParcelForBoxRequest();
        parcelForBoxRequest.setDepotCode(depotCode);
        // The scanned code is sent as the courier code and the box number as the device code.
        parcelForBoxRequest.setCourierCode(scanCode);
        parcelForBoxRequest.setDeviceCode(boxNumber);
        parcelForBoxRequest.setReceiverMobile(phone);
        // This is the only field that differs from ParcelPresenter.getParcelsForBox, which sends
        // false to the same endpoint.
        parcelForBoxRequest.setLimitHours(true);
        mainService.getParcelForBox(GsonUtils.toJson(parcelForBoxRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<ParcelBoxResponse>>(view, "正在获取数据...") {
                    @Override
                    public void onFailure(String code, String msg) {
                        if (view == null) {
                            return;
                        }

                        // Failures carrying code "300101" are swallowed, so the view shows no
                        // message for them.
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

                        // A null payload leaves the view untouched, unlike ParcelPresenter, which
                        // passes null on.
                        if (listResult.getResult() == null) {
                            return;
                        }

                        // String concatenation turns the detention time into text, e.g. 48 becomes
                        // "48".
                        view.showParcels(listResult.getResult().getItems(), listResult.getResult().getDetentionTime() + "");
                    }
                });
    }


    /**
     * 获取格口计费信息
     *
     * @param deviceCode
     */
    public void getBoxCharge(final String deviceCode, final String sendCode) {
        BoxChargeRequest boxChargeRequest = new BoxChargeRequest();
        // sendCode goes into the courier code property.
        boxChargeRequest.setCourierCode(sendCode);
        boxChargeRequest.setDeviceCode(deviceCode);
        mainService.getGateBoxChargeDetail(GsonUtils.toJson(boxChargeRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<BoxChargeResponse>>(view,false) {
                    // Failures are ignored, so whatever charge config ZTOECApplication already
                    // holds stays as it is.
                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onSuccess(Result<BoxChargeResponse> result) {
                        // The only handler here that also checks the Result wrapper itself for
                        // null; it never touches the view, so it works with no view attached.
                        if (result == null || result.getResult() == null) {
                            return;
                        }
                        // Stored application-wide through a static setter rather than on this
                        // presenter or its view.
                        ZTOECApplication.setBoxChargeConfig(result.getResult());
                    }
                });
    }
}

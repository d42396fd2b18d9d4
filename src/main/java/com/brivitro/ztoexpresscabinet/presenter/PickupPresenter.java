/*
 * Drives pickup by phone in three server calls: loadVerifyImage fetches an image code for a uuid
 * and shows it as a Bitmap, sendVerifyCode sends the typed image code with the mobile and uuid to
 * request an SMS code, and fetchExpress sends the mobile and SMS code with the configured depot
 * and device codes to get the user's parcels. Each method builds a CabinetApi from
 * RetrofitClient's Retrofit instance, runs the request on a new thread and reports to the view on
 * the main thread. Every callback, success or failure, calls hideLoading.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.brivitro.ztoexpresscabinet.api.entity.request.GetExpressByPhone;
import com.brivitro.ztoexpresscabinet.api.entity.request.GetVerifyImgRequest;
import com.brivitro.ztoexpresscabinet.api.entity.request.SendVerifyRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.VerifyImg;
import com.brivitro.ztoexpresscabinet.api.netty.UserMore;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.PhotoView3;
import com.brivitro.ztoexpresscabinet.network.client.RetrofitClient;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

public class PickupPresenter extends BasePresenter<PhotoView3> {
    /**
     * Injected by PickupPresenterInjector; the three methods below build their own CabinetApi
     * instead of reading it.
     */
    CabinetApi service;

    /**
     * Package-private; instances are created through PickupPresenterFactory.
     */
    PickupPresenter() {
    }

    public void loadVerifyImage(String uuid) {
        GetVerifyImgRequest getVerifyImgRequest = new GetVerifyImgRequest();
        getVerifyImgRequest.setUuid(uuid);
        RetrofitClient.getInstance().getRetrofit().create(CabinetApi.class).getVerifyCode(GsonUtils.toJson(getVerifyImgRequest))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<VerifyImg>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        // Prefixing with an empty string turns a null msg into the text "null"
                        // rather than passing null to the view.
                        view.showMessage("" + msg);
                        view.hideLoading();

                    }

                    @Override
                    public void onSuccess(Result<VerifyImg> stringResult) {
                        view.hideLoading();
                        // The image is shown only when the server reports success and sent a
                        // non-empty Base64 string; otherwise the server's message is shown.
                        if (stringResult.isStatus() && !TextUtils.isEmpty(stringResult.getResult().getBase64Code())) {
                            byte[] decodedString = Base64.decode(stringResult.getResult().getBase64Code(), Base64.DEFAULT);
                            // decodeByteArray returns null when the bytes are not a decodable
                            // image, in which case showPhoto receives null.
                            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                            view.showPhoto(decodedByte);
                        } else {
                            view.showMessage("" + stringResult.getMessage());
                        }
                    }
                });
    }

    public void sendVerifyCode(String mobile, String uuid, String verifyCode) {
        // Shows the progress text through showError before the request is sent; both callbacks
        // then call hideLoading.
        view.showError("正在获取验证码...");
        SendVerifyRequest request = new SendVerifyRequest();
        request.setMobile(mobile);
        request.setVerifyCode(verifyCode);
        request.setUuid(uuid);
        RetrofitClient.getInstance().getRetrofit().create(CabinetApi.class).sendRegisterSmsCode(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<Object>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        view.showMessage("" + msg);
                        // On any failure the displayed image is cleared from the view along with
                        // showing the message.
                        view.clearPhoto();
                    }

                    @Override
                    public void onSuccess(Result<Object> result) {
                        view.hideLoading();
                        if (result.isStatus()) {
                            view.showMessage("已发送验证码");
                            // On success the photo area is set to its empty state; on a rejected
                            // status it is cleared instead.
                            view.showPhotoEmpty();
                        } else {
                            view.clearPhoto();
                            view.showMessage("" + result.getMessage());
                        }
                    }
                });
    }

    public void fetchExpress(String mobile, String smsCode) {
        view.showError("正在取件...");
        GetExpressByPhone request = new GetExpressByPhone();
        request.setReceiveMobile(mobile);
        request.setSmsVerifyCode(smsCode);
        // Depot and device codes come from the application's base config, read at the moment of
        // the call.
        request.setDepotCode(ZTOECApplication.getBaseConfig().getDepotCode());
        request.setDeviceCode(ZTOECApplication.getBaseConfig().getDeviceNumber());
        RetrofitClient.getInstance().getRetrofit().create(CabinetApi.class).getExpressListBySms(GsonUtils.toJson(request))
                .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseResultObserver<Result<UserMore>>() {
                    @Override
                    public void onFailure(String code, String msg) {
                        view.hideLoading();
                        // A transport or server failure only shows the message; unlike the
                        // rejected-status branch below, the photo dialog stays open.
                        view.showMessage("" + msg);
                    }

                    @Override
                    public void onSuccess(Result<UserMore> result) {
                        view.hideLoading();
                        // Both a true status and a non-null UserMore are needed; for example,
                        // status true with a null result still takes the message branch and closes
                        // the photo dialog.
                        if (result.isStatus() && result.getResult() != null) {
                            view.showUserMore(result.getResult());
                        } else {
                            view.showMessage("" + result.getMessage());
                            view.hidePhotoDialog();
                        }
                    }
                });
    }

}

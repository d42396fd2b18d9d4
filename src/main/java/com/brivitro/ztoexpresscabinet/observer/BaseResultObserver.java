/*
 * RxJava observer that turns each Result response into an onSuccess or onFailure call and drives a
 * loading indicator on an optional view. Every view call is posted to a main-looper Handler, so
 * the stream may deliver on any thread. onSubscribe shows the indicator; onNext and onError hide
 * it. onNext then checks the status flag and code, and onError always reports a fixed failure.
 * onComplete disposes the subscription kept from onSubscribe.
 */
package com.brivitro.ztoexpresscabinet.observer;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class BaseResultObserver<T> implements Observer<T> {

    /**
     * Null with the no-argument constructor, in which case every UI step is skipped.
     */
    private BaseView view;
    /**
     * Null or empty means the default loading string is shown; otherwise this text goes to
     * showError instead.
     */
    private String message = null;          // 没有message信息
    /**
     * False suppresses both the show in onSubscribe and the hide in onNext and onError.
     */
    private boolean showProgress = true;    // 是否显示进度条
    private Handler handler = new Handler(Looper.getMainLooper());

    Disposable disposable = null;

    public BaseResultObserver( ) {
    }

    public BaseResultObserver(BaseView view) {
        this.view = view;
    }

    /**
     * The Boolean is unboxed here, so passing null throws NullPointerException.
     */
    public BaseResultObserver(BaseView view, Boolean showProgress) {
        this.view = view;
        this.showProgress = showProgress;
    }

    public BaseResultObserver(BaseView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        try {
            // Posts to the same Handler run in order, so this show always runs before the hide
            // queued by onNext or onError.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null && showProgress) {
                        if (!TextUtils.isEmpty(message)) {
                            view.showError(message);
                        } else {
                            view.showCode(R.string.http_loading);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNext(final T t) {

        // The hide is only queued, so onSuccess or onFailure below can run while the indicator is
        // still on screen.
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null && showProgress) {
                        view.hideLoading();
                    }
                }
            });
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "数据解析异常=" + ex.getMessage());
                onFailure( "X001", "数据操作异常" + ex.getLocalizedMessage());
                ex.printStackTrace();
                return;
            }
        }

        try {
            // A value that is not a Result throws ClassCastException here and ends in
            // onFailure("X001", …); for example, the plain Object that EmptyBodyConverterFactory
            // returns for an empty body.
            Result response = (Result) t;
            // Both checks must pass: a response with status true but code "500" calls
            // onFailure("500", its message).
            if ((response.isStatus()) && ("200".equals(response.getStatusCode()))) {
                onSuccess(t);
            } else {
                onFailure(response.getStatusCode(), response.getMessage());
            }
        } catch (Exception e) {
            // This also catches exceptions thrown inside the subclass's onSuccess or onFailure, so
            // an error in onSuccess turns into an onFailure call.
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "数据解析异常=" + e.getMessage());
            onFailure( "X001", "数据操作异常" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (view != null && showProgress) {
                        view.hideLoading();
                    }
                }
            });
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
        }

        try {
            // The real cause is only logged; the subclass always gets code X001 with the same
            // text, whether the failure was a timeout or a parse error.
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_TWELVE, "onError=" + e.getMessage());
            e.printStackTrace();
            String msg = "网络请求错误,请稍后重试";
            onFailure("X001", msg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        // RxJava calls onSubscribe before any other callback, so disposable is already set when
        // this runs.
        disposable.dispose();
    }

    /**
     * 访问成功回调
     *
     * @param t 对象泛型
     */
    public abstract void onSuccess(T t);


    /**
     * 访问失败回调
     *
     * @param errorCode 错误码
     * @param msg       错误内容
     */
    public abstract void onFailure(String errorCode, String msg);
}

/*
 * Retrofit callback that turns an HttpResponse envelope into exactly one outcome: onSuccess with
 * the data, or onError with a CodeException. Either outcome is delivered on the main thread.
 * Network failures, missing bodies, non-empty error_code values and disallowed null data each map
 * to a numeric-string code and a localized message. Subclasses implement only the two abstract
 * methods, because the Retrofit entry points are final.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.oneaccount.util.CodeException;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ResultCallback<T> implements Callback<HttpResponse<T>> {

    /**
     * When false, a successful envelope whose data is null is reported as error "-1001" instead of
     * calling onSuccess(null).
     */
    private boolean resultNullable;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ResultCallback(boolean resultNullable) {
        this.resultNullable = resultNullable;
    }

    @Override
    public final void onResponse(Call<HttpResponse<T>> call, Response<HttpResponse<T>> response) {
        HttpResponse<T> body = response == null ? null : response.body();
        if (body == null) {
            postError(new CodeException("-1000", SDKConfig.getAppContext().getString(R.string.iamother_data_parse_error)));
            return;
        }
        if (!TextUtils.isEmpty(body.error_code)) {
            postError(new CodeException(body.error_code, body.error_message != null ? body.error_message : ""));
            return;
        }

        dispatchData(body.data);
    }

    @Override
    public final void onFailure(Call<HttpResponse<T>> call, Throwable error) {
        dispatchError(error);
    }


    public final void dispatchData(T data) {
        if (!resultNullable && data == null) {
            postError(new CodeException("-1001", SDKConfig.getAppContext().getString(R.string.iamother_data_parse_error)));
        } else {
            postData(data);
        }
    }


    /**
     * A CodeException passes through unchanged. Other errors are mapped by type, checked in order:
     * IOException "-1002", HttpException "-1003", JsonSyntaxException "-1004", anything else
     * "-1100". Each mapped exception wraps the original cause.
     */
    public final void dispatchError(Throwable error) {
        CodeException codeException;
        if (error instanceof CodeException) {
            codeException = (CodeException) error;
        } else {
            if (error instanceof IOException) {
                codeException = new CodeException("-1002", SDKConfig.getAppContext().getString(R.string.iamother_network_error), error);
            } else if (error instanceof HttpException) {
                codeException = new CodeException("-1003", SDKConfig.getAppContext().getString(R.string.iamother_http_error), error);
            } else if (error instanceof JsonSyntaxException) {
                codeException = new CodeException("-1004", SDKConfig.getAppContext().getString(R.string.iamother_json_parse_error), error);
            } else {
                codeException = new CodeException("-1100", SDKConfig.getAppContext().getString(R.string.iamother_unknown_error), error);
            }
        }
        postError(codeException);
    }

    /**
     * On the main thread the callback runs immediately, within this call. From any other thread it
     * is posted to the shared main-thread Handler and runs later.
     */
    private void postData(final T result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onSuccess(result);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onSuccess(result);
                }
            });
        }
    }

    private void postError(final CodeException error) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            onError(error);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onError(error);
                }
            });
        }
    }


    protected abstract void onSuccess(T data);


    protected abstract void onError(CodeException codeException);
}

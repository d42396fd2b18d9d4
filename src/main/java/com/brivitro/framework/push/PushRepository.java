/*
 * Wraps the push server's HTTP API: each public method serializes a request bean to JSON with
 * DeviceInfo, signs that exact string with sign(), and sends it through the Retrofit PushApi built
 * in the constructor. The asynchronous calls report through the nested Callback and turn a null
 * body, a false status or a thrown error into onError. getMqttToken instead runs synchronously and
 * throws. The appKey header and every signature use PushManager's static appId, and sign() also
 * needs its secretKey, so both must be set before the repository is built or used.
 */
package com.brivitro.framework.push;

import android.text.TextUtils;

import com.brivitro.framework.net.HttpResult;
import com.brivitro.framework.net.RetrofitClient;
import com.brivitro.framework.push.base.api.PushApi;
import com.brivitro.framework.push.base.bean.GetMessage;
import com.brivitro.framework.push.base.bean.PushMessage;
import com.brivitro.framework.push.base.bean.PushRegister;
import com.brivitro.framework.push.base.bean.PushUnregister;
import com.brivitro.framework.push.base.bean.ReadMessage;
import com.brivitro.framework.push.base.bean.ReceiptMessage;
import com.brivitro.framework.push.base.bean.SetBadge;
import com.brivitro.framework.push.base.bean.mqtt.MqttTokenResp;
import com.brivitro.framework.push.base.bean.mqtt.RequestToken;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PushRepository {

    private final PushApi api;

    /**
     * Result sink for the asynchronous calls. Every use checks for a null callback first, so
     * passing null simply discards the outcome.
     */
    public interface Callback<T> {
        void onSuccess(T data);

        void onError(String msg);
    }

    /**
     * The base URL comes from the PUSH host setting, with an empty default, in either mode;
     * isDebug is passed on to enableLog. Every request carries PushManager.appId as the appKey
     * header, so appId must be set before construction.
     */
    public PushRepository(boolean isDebug) {
        String baseUrl;
        if (isDebug) {
            baseUrl = HostSettings.get(HostSettings.PUSH, "");
        } else {
            baseUrl = HostSettings.get(HostSettings.PUSH, "");
        }
        api = new RetrofitClient(baseUrl)
                .enableLog(isDebug)
                .header("appKey", PushManager.appId)
                .create(PushApi.class);
    }

    public void register(PushRegister bean, Callback<String> callback) {
        // The JSON string is built once and used for both the signature and the body, so the
        // signed text and the bytes sent are identical.
        String json = DeviceInfo.toJson(bean);
        PushLog.logDebug("PushRepository, register called and json=" + json);
        String sign = sign(json);
        PushLog.logDebug("PushRepository, register called and sign=" + sign);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        api.register(body, sign).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                try {
                    HttpResult data = response.body();
                    // Retrofit leaves body() null for non-2xx responses, so an HTTP error and a
                    // false status flag both end in the same generic error message.
                    if (data == null || !data.isStatus()) {
                        PushLog.logDebug("PushRepository, register error");
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    // The untyped result is cast to String; any other type throws
                    // ClassCastException, which the catch below turns into onError.
                    String registerId = (String) data.getResult();
                    PushLog.logDebug("PushRepository, register success and registerId=" + registerId);
                    if (callback != null) {
                        callback.onSuccess(registerId);
                    }
                } catch (Throwable e) {
                    // Catching Throwable also catches an exception thrown by onSuccess itself, in
                    // which case onError runs after onSuccess.
                    PushLog.logDebug("PushRepository, register throwable and message=" + e.getMessage());
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                // Reached on transport errors such as no connection or a timeout; the message
                // passed on may be null.
                PushLog.logDebug("PushRepository, register onFailure and message=" + t.getMessage());
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same signed-JSON flow as register, but the result carries no data, so onSuccess only ever
     * receives true.
     */
    public void unregister(PushUnregister bean, Callback<Boolean> callback) {
        String json = DeviceInfo.toJson(bean);
        String sign = sign(json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        api.unregister(body, sign).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                try {
                    HttpResult data = response.body();
                    if (data == null || !data.isStatus()) {
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same signed-JSON flow for marking a message read; onSuccess gets true once the server
     * reports a true status.
     */
    public void markRead(ReadMessage bean, Callback<Boolean> callback) {
        String json = DeviceInfo.toJson(bean);
        String sign = sign(json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        api.markMessageRead(body, sign).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                try {
                    HttpResult data = response.body();
                    if (data == null || !data.isStatus()) {
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * The typed HttpResult lets the result arrive as a List of PushMessage, which is passed to
     * onSuccess as received.
     */
    public void getMessages(GetMessage bean, Callback<List<PushMessage>> callback) {
        String json = DeviceInfo.toJson(bean);
        String sign = sign(json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);
        api.fetchMessages(body, sign).enqueue(new retrofit2.Callback<HttpResult<List<PushMessage>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<PushMessage>>> call, Response<HttpResult<List<PushMessage>>> response) {
                try {
                    HttpResult<List<PushMessage>> data = response.body();
                    if (data == null || !data.isStatus()) {
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    List<PushMessage> result = data.getResult();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<PushMessage>>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Same signed-JSON flow for the badge update; the result field of the response is ignored.
     */
    public void setBadge(SetBadge bean, Callback<Boolean> callback) {

        String json = DeviceInfo.toJson(bean);
        String sign = sign(json);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json);

        api.updateBadge(body, sign).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                try {
                    HttpResult data = response.body();
                    if (data == null || !data.isStatus()) {
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Unlike the JSON calls, this sends registrationId as a query map and signs the text
     * "registrationId=" plus the id. For id "r1" the signed data is "registrationId=r1". The two
     * must stay in step if the parameter changes.
     */
    public void queryBadgeCount(String registerId, Callback<Integer> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("registrationId", registerId);
        String data = "registrationId=" + registerId;
        api.fetchBadge(params, sign(data)).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                try {
                    HttpResult data = response.body();
                    if (data == null || !data.isStatus()) {
                        if (callback != null) {
                            callback.onError("Unknown exception");
                        }
                        return;
                    }
                    // With an untyped result, Gson delivers JSON numbers as Double, so 3.0 becomes
                    // 3 after truncation. A non-numeric result throws ClassCastException, and a
                    // null result throws NullPointerException on unboxing; both end in onError.
                    double buf = (Double) data.getResult();
                    if (callback != null) {
                        callback.onSuccess((int) buf);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * Posts a receipt to baseUrl + "/callback/" + brand, so an empty brand gives a URL ending in
     * "/callback/". An empty msgId returns at once without calling the callback.
     */
    public void sendReceipt(String msgId, final String brandTraceId, int receiptType, final String brand, final Callback<Boolean> callback) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        String baseUrl;
        if(PushManager.getInstance().isDebugMode()){
            baseUrl = HostSettings.get(HostSettings.PUSH, "");
        }else{
            baseUrl = HostSettings.get(HostSettings.PUSH, "");
        }

        String url = baseUrl + "/callback/" + brand;
        ReceiptMessage receiptMessage = new ReceiptMessage();
        receiptMessage.appKey = PushManager.appId;
        // The registration id is read from PushManager at send time.
        receiptMessage.registrationId = PushManager.getInstance().getRegisterId();
        receiptMessage.msgId = msgId;
        receiptMessage.type = receiptType;
        // The trace id is attached only when brand is empty; for any other brand it stays unset.
        if (brand.equals("")) {
            receiptMessage.traceId = brandTraceId;
        }
        // Unlike the other calls, any HTTP response counts as success, whatever its status or
        // body; only transport failures reach onError.
        api.sendReceipt(url, receiptMessage).enqueue(new retrofit2.Callback<HttpResult>() {
            @Override
            public void onResponse(Call<HttpResult> call, Response<HttpResult> response) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(Call<HttpResult> call, Throwable t) {
                if (callback != null) {
                    callback.onError(t.getMessage());
                }
            }
        });
    }

    /**
     * execute() blocks the calling thread, so this must not run on Android's main thread. A null
     * body throws a generic exception, and a false status throws with the server's error message.
     * IO errors from execute() propagate to the caller.
     */
    public MqttTokenResp getMqttToken(RequestToken token) throws Exception {
        String json = DeviceInfo.toJson(token);
        String sign = sign(json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

        PushLog.logDebug("PushRepository, getToken called and json=" + json + " sign=" + sign);
        Response<MqttTokenResp> response = api.getZpushToken(body, sign).execute();
        MqttTokenResp result = response.body();
        PushLog.logDebug("PushRepository, getToken onResponse and result=" + (result != null ? result.toString() : null));
        if (result == null) {
            throw new Exception("Unknown exception");
        }
        if (!result.isStatus()) {
            throw new Exception(result.getErrorMsg());
        }
        return result;
    }

    /**
     * Computes HMAC-SHA256 keyed by secretKey over appId + data + secretKey, then upper-cases
     * DeviceInfo.hmac's result. For appId "A", data "x" and key "K", the signed text is "AxK".
     */
    private String sign(String data) {
        return DeviceInfo.hmac(PushManager.secretKey, PushManager.appId + data + PushManager.secretKey, "HmacSHA256").toUpperCase();
    }
}

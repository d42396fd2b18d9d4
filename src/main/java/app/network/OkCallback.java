/*
 * Turns OkHttp's asynchronous outcome into HttpClient notifications for the request held by the
 * EnqueueRunnable. Failures, canceled calls and non-2xx responses become notifyError. Successful
 * bodies are parsed by the request's callback, stored in the shared cache for DATA and DATA_LOAD
 * requests, and passed to notifySuccess. The body is closed afterwards.
 */
package app.network;

import com.brivitro.framework.network.request.CacheType;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp3回调
 * <p>
 */

final class OkCallback implements Callback {
    final EnqueueRunnable enqueueRunnable;

    OkCallback(EnqueueRunnable enqueueRunnable) {
        this.enqueueRunnable = enqueueRunnable;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures such as timeouts reach every request grouped under this one's key, not just
        // this request.
        enqueueRunnable.executeRequest.httpClient.notifyError(e, enqueueRunnable.executeRequest.requestCall);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Call call, Response response) {
        try {
            try {
                // The checks run in order: first call.isCanceled(), then response.isSuccessful(), and only then
                // parseResponse.
                if (call.isCanceled()) {
                    enqueueRunnable.executeRequest.httpClient.notifyError(new IOException("Canceled!"), enqueueRunnable.executeRequest.requestCall);
                } else if (!response.isSuccessful()) {
                    // isSuccessful covers 2xx codes, so for example a 404 becomes an IOException
                    // whose message carries the code.
                    enqueueRunnable.executeRequest.httpClient.notifyError(new IOException("request failed , reponse's code is : " + response.code()), enqueueRunnable.executeRequest.requestCall);
                } else {
                    // parseResponse reads the body before the finally block closes it. If it
                    // throws, the exception is caught below and reported, and nothing is cached.
                    Object data = enqueueRunnable.executeRequest.requestCall.getCallback().parseResponse(response);
                    if (enqueueRunnable.executeRequest.requestCall.getRequest().getCacheType() == CacheType.DATA_LOAD
                            || enqueueRunnable.executeRequest.requestCall.getRequest().getCacheType() == CacheType.DATA) {
                        // Stored under the same resolveKey value that handleCache looks up, so the
                        // next DATA request with this key is served without the network. A null
                        // result is stored as well.
                        enqueueRunnable.executeRequest.httpClient.cache.put(enqueueRunnable.executeRequest.requestCall.getRequest().resolveKey(enqueueRunnable.executeRequest.requestCall), data);
                    }
                    enqueueRunnable.executeRequest.httpClient.notifySuccess(data, enqueueRunnable.executeRequest.requestCall);
                }
            } catch (Exception e) {
                enqueueRunnable.executeRequest.httpClient.notifyError(e, enqueueRunnable.executeRequest.requestCall);
            }
        } finally {
            // Runs on every branch, so whatever response.body() returns is closed once delivery has
            // been scheduled.
            if (response.body() != null) {
                response.body().close();
            }
        }

    }
}

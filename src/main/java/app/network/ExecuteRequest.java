/*
 * Second step after the cache check: when run, it asks HttpClient either to start the request or
 * to attach it to a pending group of identical requests, passing an EnqueueRunnable that sends the
 * call.
 */
package app.network;

import com.brivitro.framework.network.request.RequestCall2;

/**
 * 执行 Request
 * <p>
 */

 final class ExecuteRequest implements Runnable {
    final HttpClient httpClient;
    final RequestCall2 requestCall;

    ExecuteRequest(HttpClient httpClient, RequestCall2 requestCall) {
        this.httpClient = httpClient;
        this.requestCall = requestCall;
    }

    @Override
    public void run() {
        //分组
        httpClient.dispatchOrGroup(requestCall, new EnqueueRunnable(this));
    }

}

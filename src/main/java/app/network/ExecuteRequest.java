package app.network;

import com.brivitro.framework.network.request.HttpRequestCall;

/**
 * 执行 Request
 * <p>
 */

 final class ExecuteRequest implements Runnable {
    final HttpClient httpClient;
    final HttpRequestCall requestCall;

    ExecuteRequest(HttpClient httpClient, HttpRequestCall requestCall) {
        this.httpClient = httpClient;
        this.requestCall = requestCall;
    }

    /**
     * Goes through grouping first, so duplicate single requests do not each reach the network.
     */
    @Override
    public void run() {
        //分组
        httpClient.dispatchOrGroup(requestCall, new EnqueueRunnable(this));
    }

}

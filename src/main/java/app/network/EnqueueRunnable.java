/*
 * Hands a request's OkHttp call to OkHttp's asynchronous queue, with an OkCallback that reaches
 * back through executeRequest to the client and the request.
 */
package app.network;

/**
 * 发起请求
 * <p>
 */

 final class EnqueueRunnable implements Runnable {
    final ExecuteRequest executeRequest;

    EnqueueRunnable(ExecuteRequest executeRequest) {
        this.executeRequest = executeRequest;
    }

    @Override
    public void run() {

        executeRequest.requestCall.getCall().enqueue(new OkCallback(this));
    }

}

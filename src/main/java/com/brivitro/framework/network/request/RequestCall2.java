/*
 * Holds one BaseRequest with its callback and the OkHttp Call made for it. enqueue first runs
 * createCall, which builds the OkHttp Request through the BaseRequest sequence and picks a client
 * from the default HttpClient. For a DownloadCallback, createCall also adds a network interceptor
 * that wraps the response body to report progress. enqueue then hands this object to HttpClient to
 * run. getCall returns null until createCall has run.
 */
package com.brivitro.framework.network.request;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.network.HttpClient;
import app.http.callback.DownloadCallback;
import app.http.callback.JsonCallback;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 封装一次请求及其call
 */
public class RequestCall2
{
    private BaseRequest request;
    private Call           call;

    /**
     * Timeouts in milliseconds. When all three are zero, the shared client's settings are used
     * unchanged.
     */
    private long              readTimeout;
    private long              writeTimeout; // 写入超时
    private long              connectTimeout; // 连接超时
    private OkHttpClient     client;
    protected JsonCallback callback;

    private Request okRequest;

    public RequestCall2(JsonCallback callback, BaseRequest request) {
        this.callback = callback;
        this.request = request;
    }


    public Call createCall(JsonCallback callback) {
        okRequest = buildRequest(callback);
        OkHttpClient okHttpClient;
        // If any timeout is set, the others default to 10000 ms. For example, a readTimeout of
        // 30000 alone gives connect 10000, write 10000 and read 30000 on a client derived through
        // newBuilder.
        if (connectTimeout > 0 || writeTimeout > 0 || readTimeout > 0) {
            connectTimeout = (connectTimeout > 0 ? connectTimeout : 10*1000);
            writeTimeout = (writeTimeout > 0 ? writeTimeout : 10*1000);
            readTimeout = (readTimeout > 0 ? readTimeout : 10*1000);

            client = HttpClient.getDefault()
                    .getClient()
                    .newBuilder()
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .build();
            okHttpClient = client;
        } else {
            okHttpClient = HttpClient.getDefault().getClient();
        }

        // A derived client carrying the interceptor is built for each download. Being a network
        // interceptor, it wraps the body as it comes from the network.
        if (callback instanceof DownloadCallback) {
            //拦截器中监听下载进度
            okHttpClient = okHttpClient
                    .newBuilder().addNetworkInterceptor(new Interceptor()
                    {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException
                        {
                            Response originalResponse = chain.proceed(chain.request());
                            return originalResponse.newBuilder().body(new ProgressResponseBody(originalResponse.body(), new ProgressResponseBody.ResponseProgressListener()
                            {
                                @Override
                                public void onProgress(long currentBytes, long totalBytes)
                                {
                                    // A total of zero or -1 is skipped, which avoids a zero or
                                    // negative divisor. For example, 2500 of 10000 bytes gives
                                    // 0.25.
                                    if (totalBytes > 0) {
                                        ((DownloadCallback)callback).onProgress(currentBytes * 1.0f / totalBytes, totalBytes); // 文件下载的进度
                                    }
                                }
                            })).build();
                        }
                    })
                    .build();
        }

        // Stored so that getCall can return this call later.
        call = okHttpClient.newCall(okRequest);
        return call;
    }

    private Request buildRequest(JsonCallback callback) {
        return request.buildRequest(callback);
    }

    public <T> void enqueue(JsonCallback<T> callback) {
        // 先生成当前请求的call
        createCall(callback);
        // createCall runs first so that getCall already returns the call when this object is
        // handed to the default HttpClient.
        HttpClient.getDefault().enqueue(this);
    }

    public Call getCall() {
        return call;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public JsonCallback getCallback() {
        return callback;
    }
}

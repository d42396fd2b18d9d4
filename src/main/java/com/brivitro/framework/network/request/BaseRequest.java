/*
 * Base for OkHttp requests. The constructor stores the URL, tag, params, headers and dedup
 * options, and seeds requestBuilder with the URL, tag and headers. buildRequest then runs a fixed
 * sequence: createBody, then wrapRequestBody, then createRequest. wrapRequestBody returns the body
 * unchanged unless a subclass overrides it. createRequest is where each subclass sets the method
 * on the shared builder. execute passes the request to RequestCall2 for enqueuing.
 */
package com.brivitro.framework.network.request;

import java.util.Map;

import app.http.callback.JsonCallback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class BaseRequest {

    protected String              url;
    protected Object              tag;
    protected Map<String, Object> params;
    protected Map<String, String> headers;
    protected Request.Builder     requestBuilder;
    protected boolean             single;
    protected KeyResolver         singleKey;
    protected CacheType cacheType;


    /**
     * Request.Builder.url rejects a null or malformed URL, so a bad URL fails here, before any
     * subclass field is set.
     */
    protected BaseRequest(String url,Object tag, Map<String, Object> params,
                          Map<String, String> headers, boolean isSingle, KeyResolver iSingleKey,
                          CacheType cacheType) {
        requestBuilder = new Request.Builder();
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.single = isSingle;
        this.singleKey = iSingleKey;
        this.cacheType = cacheType;


        // 设置url和标签到builder中
        requestBuilder.url(url).tag(tag);
        // Runs last because it writes into requestBuilder, which must already exist.
        applyHeaders();
    }

    public boolean isSingle() {
        return single;
    }

    public CacheType getCacheType() {
        return cacheType;
    }

    protected RequestBody wrapRequestBody(RequestBody requestBody, JsonCallback callback) {
        return requestBody;
    }

    public void execute(JsonCallback callback) {
        RequestCall2 requestCall = new RequestCall2(callback, this);
        requestCall.enqueue(callback);
    }

    public Request buildRequest(JsonCallback callback) {
        // 创建未被包装的请求体
        RequestBody requestBody = createBody();
        // 子类包装
        RequestBody wrappedRequestBody = wrapRequestBody(requestBody, callback);
        // 子类创建自己的请求
        return createRequest(wrappedRequestBody);
    }

    // 添加请求头
    private void applyHeaders() {
                // A null or empty map leaves the builder without any headers set here.
                if (headers == null || headers.isEmpty()) {
                    return;
            }

            Headers.Builder headerBuilder = new Headers.Builder();
            for (String key : headers.keySet()) {
                    String keyStr = headers.get(key);
                    // Null values are skipped, because OkHttp's Headers.Builder rejects them.
                    if (keyStr != null) {
                        headerBuilder.add(key, headers.get(key));
                    }
                }

            // headers() replaces the builder's whole header set rather than appending to it.
            requestBuilder.headers(headerBuilder.build());
        }

    /**
     * Returns the custom resolver's key when one is given, otherwise the URL. By default, requests
     * to the same URL therefore share a key whatever their params.
     */
    public String resolveKey(RequestCall2 requestCall2) {
        if (singleKey != null) {
            return singleKey.generateKey(requestCall2);
            }
        return url;
        }

    protected abstract Request createRequest(RequestBody requestBody);

    protected abstract RequestBody createBody();
}

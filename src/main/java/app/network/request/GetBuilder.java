/*
 * Builds a GET with its parameters folded into the query string and sends it as a FormRequest
 * instead of the parent's GetRequest.
 */
package app.network.request;

import app.http.callback.JsonCallback;

import com.brivitro.framework.network.request.FormRequest;

/**
 * GET请求
 * <p>
 */

public class GetBuilder extends ParamRequestBuilder {

    @Override
    public void callback(JsonCallback callback) {
        if (params != null) {
            url = buildUrl(url, params);
        }
        (new FormRequest(url, body, params, headers, cacheable, keyResolver, cacheType)).execute(callback);
    }
}

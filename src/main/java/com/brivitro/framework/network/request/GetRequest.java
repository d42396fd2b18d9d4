/*
 * Issues a GET request. createBody supplies no body, and createRequest sets the method on the
 * builder prepared by BaseRequest, ignoring its argument. This class does not add params to the
 * URL, so any query must already be part of the URL.
 */
package com.brivitro.framework.network.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest {


    public GetRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers,
                      boolean isSingle, KeyResolver iSingleKey, CacheType cacheType) {
        super(url, tag, params, headers, isSingle, iSingleKey, cacheType);
    }

    @Override
    protected RequestBody createBody() {
        return null;
    }

    @Override
    protected Request createRequest(RequestBody ignore) {
        return requestBuilder
                .get().build();
    }
}

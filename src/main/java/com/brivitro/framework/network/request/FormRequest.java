/*
 * Builds a URL-encoded form body from params. It extends GetRequest and overrides only createBody,
 * so createRequest is inherited from GetRequest.
 */
package com.brivitro.framework.network.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 表单请求
 * 不会携带文件
 */
public class FormRequest extends GetRequest {

    public FormRequest(String url, Object tag, Map<String, Object> params, Map<String, String> headers,
                       boolean isSingle, KeyResolver iSingleKey, CacheType cacheType) {
        super(url, tag, params, headers, isSingle, iSingleKey, cacheType);
    }

    @Override
    protected RequestBody createBody() {
        FormBody.Builder builder = new FormBody.Builder();
        addParams(builder);
        return builder.build();
    }

    /**
     * Adds each non-null param under its key with its toString value. Null values are dropped, and
     * a null map yields an empty form. For example, {page: 2, q: null} gives "page=2".
     */
    private void addParams(FormBody.Builder builder)
    {
        if (params != null) {
            for (String key : params.keySet())
            {
                Object value = params.get(key);
                if (value != null)
                {
                    builder.add(key, params.get(key).toString());
                }
            }
        }
    }
}

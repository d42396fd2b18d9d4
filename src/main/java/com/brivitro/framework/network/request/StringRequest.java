/*
 * Posts a fixed string as the request body. The constructor rejects null content and falls back to
 * UTF-8 plain text when no media type is given. createBody encodes the content with that type, and
 * createRequest sets POST on the builder prepared by BaseRequest. The base class stores params,
 * but this class does not send them.
 */
package com.brivitro.framework.network.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class StringRequest extends BaseRequest {

    private String content;
    private MediaType    mediaType;

    private static MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    public StringRequest(String url, Object tag, Map<String, Object> params,
                         Map<String, String> headers, String content,
                         MediaType mediaType, boolean isSingle, KeyResolver iSingleKey,
                         CacheType cacheType) {
        super(url, tag, params, headers, isSingle, iSingleKey, cacheType);
        this.content = content;
        this.mediaType = mediaType;

        // This check runs after super, so the URL and headers are already on the builder when null
        // content throws.
        if (content == null)
        {
            throw new IllegalArgumentException("the content can not be null !");
        }
        if (mediaType == null)
        {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    protected RequestBody createBody() {
        // OkHttp encodes the string using the media type's charset, or UTF-8 when the type names
        // none.
        return RequestBody.create(mediaType,content);
    }

    @Override
    protected Request createRequest(RequestBody requestBody) {
        return requestBuilder.post(requestBody).build();
    }
}

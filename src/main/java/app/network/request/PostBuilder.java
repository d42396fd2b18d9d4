/*
 * Builds a POST whose body is the raw content string with the given media type, sent as a
 * StringRequest together with the shared RequestBuilder fields.
 */
package app.network.request;

import app.http.callback.JsonCallback;

import com.brivitro.framework.network.request.StringRequest;

import okhttp3.MediaType;

/**
 * Post请求
 * <p>
 */

public class PostBuilder extends RequestBuilder<PostBuilder> {
    private String content;
    private MediaType mediaType;

    public PostBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * Unlike the parameter builders, this passes params through without adding them to the url.
     */
    public void enqueue(JsonCallback callback) {
        (new StringRequest(url, body, params, headers, content, mediaType, cacheable, keyResolver, cacheType)).execute(callback);
    }
}

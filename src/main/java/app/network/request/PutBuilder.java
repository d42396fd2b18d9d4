package app.network.request;

import app.http.callback.JsonCallback;

import com.brivitro.framework.network.request.StringRequest;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Put请求
 */
public class PutBuilder extends RequestBuilder<PutBuilder> {
    private String content;
    private MediaType mediaType;

    public PutBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public PutBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    public void execute(JsonCallback callback) {
        (new StringRequest(url, body, params, headers, content, mediaType, cacheable, keyResolver, cacheType) {
            @Override
            protected Request createRequest(RequestBody requestBody) {
                return requestBuilder.put(requestBody).build();
            }
        }).execute(callback);
    }
}

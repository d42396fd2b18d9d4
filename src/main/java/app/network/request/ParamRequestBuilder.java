/*
 * Adds query building to the base builder: callback appends the non-null params to url and
 * executes a GetRequest with the JSON callback.
 */
package app.network.request;

import android.net.Uri;

import app.http.callback.JsonCallback;

import com.brivitro.framework.network.request.GetRequest;

import java.util.Map;
import java.util.Set;

/**
 * 有参请求
 * <p>
 */

public class ParamRequestBuilder extends RequestBuilder<ParamRequestBuilder> {

    /**
     * Overwrites url with the query added, so a second callback on the same builder appends the
     * parameters again.
     */
    public void callback(JsonCallback callback) {
        if (params != null) {
            url = buildUrl(url, params);
        }
        (new GetRequest(url, body, params, headers, cacheable, keyResolver, cacheType)).execute(callback);
    }

    protected String buildUrl(String url, Map<String, Object> params) {
        // Returns url unchanged when url or params is null or params is empty. Null values are
        // skipped and other values use toString; for example, {page=2, q=null} on /list gives
        // /list?page=2.
        if (url != null && params != null && !params.isEmpty()) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object param = params.get(key);
                if (param != null) {
                    builder.appendQueryParameter(key, param.toString());
                }
            }
            return builder.build().toString();
        } else {
            return url;
        }
    }
}

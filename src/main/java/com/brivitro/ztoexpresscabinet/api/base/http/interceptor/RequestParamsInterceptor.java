/*
 * An OkHttp interceptor that rebuilds each request before passing it down the chain. Headers from
 * a header map are added. Parameters from a parameter map become an urlencoded form body for POST
 * requests that are not multi-part, and query parameters otherwise. Both maps are local variables
 * in buildRequest, and each block runs only when its map is non-empty.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.common.utils.MapUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;

/**
 * 参数拦截器
 * 调用步骤：
 * 1.设置URL参数map<String, String>
 * 2.如果是post; method=POST; header "Content-Type"
 */
public class RequestParamsInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = chain.request();
        // The new request keeps the original URL, method, headers and body except where
        // buildRequest changes them.
        Request.Builder builder = buildRequest(request);
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

    // 构造请求，请求头、请求体、url参数
    private Request.Builder buildRequest(Request request) {
        Request.Builder builder = request.newBuilder();

        /*******一.设置 header 参数*******/
        Map<String, String> headerParams = null;
        if (!MapUtils.isEmpty(headerParams)) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                // addHeader appends, so a name already present keeps its old value as well.
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }

        /*******二.设置 request 参数*******/
        Map<String, String> params = null;
        if (!MapUtils.isEmpty(params)) {
            // The form branch sets a new body, so any existing POST body is dropped. The other
            // branch leaves the body alone and edits the URL.
            if (isFormPost(request)) {
                //form 提交
                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                if(params .size() > 0){
                    Set<Map.Entry<String, String>> entries = params.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        formBodyBuilder.add(entry.getKey(), entry.getValue());
                    }
                }
                RequestBody formBody = formBodyBuilder.build();
                // The form is turned into text and wrapped again, so that the content type carries
                // charset UTF-8. Key a with value b becomes the body a=b.
                String postBodyString = bodyToString(formBody);

                MediaType mediaType = MediaType
                        .parse("application/x-www-form-urlencoded;charset=UTF-8");
                RequestBody body = RequestBody.create(mediaType, postBodyString);
                builder.post(body);
            } else {
                //get 提交
                addUrlParams(request, builder, params);
            }
        }
        return builder;
    }

    //是否post表单提交
    private boolean isFormPost(Request request) {
        // A POST with no body or no content type counts as a form post. So does any content type
        // other than the subtype multi-part.
        if (request == null) return false;
        if (!TextUtils.equals(request.method(), "POST")) return false;
        RequestBody body = request.body();
        if (body == null) return true;//有可能没有body
        MediaType mediaType = body.contentType();
        if (mediaType == null) return true;//有可能没有Content-Type
        return !TextUtils.equals(mediaType.subtype(), "multi-part");
    }

    private void addUrlParams(Request request, Request.Builder requestBuilder, Map<String, String> paramsMap) {
        // Existing query parameters are kept. addQueryParameter appends, so a key that already
        // exists ends up twice.
        HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();

        if (!MapUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(httpUrlBuilder.build());
    }

    /**
     * Writes the body into an okio Buffer and decodes it as UTF-8. A null body gives an empty
     * string. On an IOException the literal text did not work is returned and then sent as the
     * body.
     */
    private static String bodyToString(final RequestBody requestBody) {
        try {
            if (requestBody == null) {
                return "";
            }
            final okio.Buffer buffer = new okio.Buffer();
            requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}

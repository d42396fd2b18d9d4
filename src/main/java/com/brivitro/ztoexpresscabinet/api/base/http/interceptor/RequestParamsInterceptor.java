package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.common.utils.MapUtils;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import okhttp3.a0;
import okhttp3.b0;
import okhttp3.q;
import okhttp3.t;
import okhttp3.u;
import okhttp3.v;
import okhttp3.z;

/**
 * 参数拦截器
 * 调用步骤：
 * 1.设置URL参数map<String, String>
 * 2.如果是post; method=POST; header "Content-Type"
 */
public class RequestParamsInterceptor implements u {

    /**
     * The incoming request is rebuilt on every call, even when no headers or parameters are added.
     */
    @Override
    public b0 intercept(u.a_2 chain) throws IOException {

        z request = chain.e();
        z.a_2 builder = buildRequest(request);
        z newRequest = builder.b();
        return chain.d(newRequest);
    }

    // 构造请求，请求头、请求体、url参数
    private z.a_2 buildRequest(z request) {
        z.a_2 builder = request.g();

        /*******一.设置 header 参数*******/
        Map<String, String> headerParams = null;
        if (!MapUtils.isEmpty(headerParams)) {
            for (Map.Entry<String, String> entry : headerParams.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
        }

        /*******二.设置 request 参数*******/
        Map<String, String> params = null;
        if (!MapUtils.isEmpty(params)) {
            if (isFormPost(request)) {
                //form 提交
                q.a_2 formBodyBuilder = new q.a_2();
                if(params .size() > 0){
                    Set<Map.Entry<String, String>> entries = params.entrySet();
                    for (Map.Entry<String, String> entry : entries) {
                        formBodyBuilder.a(entry.getKey(), entry.getValue());
                    }
                }
                a0 formBody = formBodyBuilder.c();
                String postBodyString = bodyToString(formBody);

                v mediaType = v
                        .d("application/x-www-form-urlencoded;charset=UTF-8");
                a0 body = a0.d(mediaType, postBodyString);
                builder.g(body);
            } else {
                //get 提交
                addUrlParams(request, builder, params);
            }
        }
        return builder;
    }

    //是否post表单提交
    private boolean isFormPost(z request) {
        // A POST with no body or no Content-Type counts as a form post; any other method never
        // does.
        if (request == null) return false;
        if (!TextUtils.equals(request.f(), "POST")) return false;
        a0 body = request.a();
        if (body == null) return true;//有可能没有body
        v mediaType = body.b();
        if (mediaType == null) return true;//有可能没有Content-Type
        // Only a media type value equal to "multi-part" excludes a POST from form handling.
        return !TextUtils.equals(mediaType.e(), "multi-part");
    }

    /**
     * The URL is rebuilt and set on the builder even when the map is empty.
     */
    private void addUrlParams(z request, z.a_2 requestBuilder, Map<String, String> paramsMap) {
        t.a_2 httpUrlBuilder = request.h().p();

        if (!MapUtils.isEmpty(paramsMap)) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                httpUrlBuilder.b(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.l(httpUrlBuilder.c());
    }

    /**
     * A failed write returns "did not work" instead of throwing, so callers always get a string.
     */
    private static String bodyToString(final a0 requestBody) {
        try {
            if (requestBody == null) {
                return "";
            }
            final okio.c_2 buffer = new okio.c_2();
            requestBody.h(buffer);
            return buffer.y();
        } catch (final IOException e) {
            return "did not work";
        }
    }
}

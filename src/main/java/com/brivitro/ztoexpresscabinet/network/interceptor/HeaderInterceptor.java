/*
 * OkHttp interceptor that adds an X-Device-Id header to every outgoing request, using
 * DeviceIdProvider with the stored Context, and then passes the request down the chain.
 */
package com.brivitro.ztoexpresscabinet.network.interceptor;

import android.content.Context;

import java.io.IOException;

import app.device.DeviceIdProvider;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private Context context;

    public HeaderInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // addHeader appends, so a request that already carries X-Device-Id goes out with both
        // values.
        request = request.newBuilder().addHeader("X-Device-Id", DeviceIdProvider.getDeviceId(context)).build();
        return chain.proceed(request);
    }

}

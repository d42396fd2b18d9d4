/*
 * An OkHttp interceptor that lets a request through when a network is available and otherwise
 * fails it before it is sent. The cached state in ConnectivityReceiver is checked first.
 * NetworkUtils queries the application context only when that cache says disconnected.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import android.content.Context;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.NetworkUtils;
import com.brivitro.ztoexpresscabinet.receiver.ConnectivityReceiver;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 网络检查拦截器
 *
 */
public class NetworkCheckInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        // The fast path avoids a system query whenever the receiver already reports a connection.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            return chain.proceed(original);
        }

        Context context = ZTOECApplication.getInstance();
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Being an IOException, this reaches the caller through OkHttp's normal failure path
            // for the call.
            throw new NetUnconnedException();
        }
        return chain.proceed(original);
    }
}

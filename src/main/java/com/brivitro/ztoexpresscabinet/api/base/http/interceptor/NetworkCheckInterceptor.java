package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import android.content.Context;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.NetworkUtils;
import com.brivitro.ztoexpresscabinet.receiver.ConnectivityReceiver;

import java.io.IOException;

import okhttp3.b0;
import okhttp3.u;
import okhttp3.z;

/**
 * 网络检查拦截器
 *
 */
public class NetworkCheckInterceptor implements u {

    @Override
    public b0 intercept(u.a_2 chain) throws IOException {
        z original = chain.e();
        // The receiver's cached state is checked first; NetworkUtils is queried only when that
        // reports disconnected.
        if (ConnectivityReceiver.getInstance().isConnected()) {
            return chain.d(original);
        }

        Context context = ZTOECApplication.getInstance();
        if (!NetworkUtils.isNetworkConnected(context)) {
            // Thrown only when both checks report no network.
            throw new NetUnconnedException();
        }
        return chain.d(original);
    }
}

/*
 * An IOException thrown when no network is available, with a fixed Chinese message.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import java.io.IOException;

/**
 * 网络未就绪
 *
 */
public class NetUnconnedException extends IOException {

    public NetUnconnedException() {
        super("网络请求错误,请稍后重试");
    }

}

package com.brivitro.ztoexpresscabinet.common.utils.socket;

import io.netty.channel.ChannelHandlerContext;

public interface SocketListener {

    /**
     * 当服务状态发生变化时触发
     *
     * @param statusCode 1 已连接，0 未连接
     */
    void onServiceStatusConnectChanged(int statusCode);

    /**
     * 接收到消息会调用此方法
     *
     * @param result 收到的消息
     * @param ctx    通道上下文
     */
    void onMessageResponse(String result, ChannelHandlerContext ctx);
}

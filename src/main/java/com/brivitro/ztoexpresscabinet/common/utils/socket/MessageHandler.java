/*
 * Netty handler at the end of the socket pipeline that turns connection events and decoded String
 * messages into SocketListener calls. When the channel becomes active it marks SocketClient
 * connected and reports 1. When the channel goes inactive it marks it disconnected, reports 0 and
 * starts SocketClient's reconnect loop.
 */
package com.brivitro.ztoexpresscabinet.common.utils.socket;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

public class MessageHandler extends SimpleChannelInboundHandler<String> {

    private SocketListener listener;

    public MessageHandler(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.e("TCP", "channelActive setConnectStatus true");
        SocketClient.getInstance().setConnectStatus(true);
        listener.onServiceStatusConnectChanged(1);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        Log.e("TCP", "channelInactive reconnect");
        SocketClient.getInstance().setConnectStatus(false);
        listener.onServiceStatusConnectChanged(0);
        // connected is set false first because the reconnect thread retries only while it is
        // false.
        SocketClient.getInstance().reconnect();
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, String msg) throws Exception {
        listener.onMessageResponse(msg, ctx);
    }
}

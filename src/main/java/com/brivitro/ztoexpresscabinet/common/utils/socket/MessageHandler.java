package com.brivitro.ztoexpresscabinet.common.utils.socket;

import android.util.Log;

import io.netty.channel.k;
import io.netty.channel.q0;

public class MessageHandler extends q0<String> {

    private SocketListener listener;

    public MessageHandler(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    public void u(k ctx) throws Exception {
        Log.e("TCP", "channelActive setConnectStatus true");
        SocketClient.getInstance().setConnectStatus(true);
        listener.onServiceStatusConnectChanged(1);
    }

    @Override
    public void T(k ctx) throws Exception {
        Log.e("TCP", "channelInactive reconnect");
        SocketClient.getInstance().setConnectStatus(false);
        listener.onServiceStatusConnectChanged(0);
        SocketClient.getInstance().reconnect();
    }

    @Override
    protected void d(k ctx, String msg) throws Exception {
        listener.onMessageResponse(msg, ctx);
    }
}

package com.brivitro.ztoexpresscabinet.common.utils.socket;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import g.a.a.c_2;
import io.netty.channel.g_2;
import io.netty.channel.h0;
import io.netty.channel.h_2;
import io.netty.channel.p;

public class SocketClient {

    private static SocketClient instance = new SocketClient();
    private h0 eventLoopGroup = null;
    private SocketListener listener;
    private g_2 channelFuture;
    private h_2 connectListener;
    private SocketChannelInitializer channelInitializer;
    private boolean connected = false;

    public static synchronized SocketClient getInstance() {
        return instance;
    }

    public void connect(h_2 connectListener) {
        if (!connected) {
            try {
                this.connectListener = connectListener;
                eventLoopGroup = new io.netty.channel.v0.d_2();
                Log.e("TCP", "TCP  connecting");
                c_2 bootstrap = new c_2().j(eventLoopGroup)
                        .q(p.L, true)
                        .c(io.netty.channel.socket.f.b_2.class)
                        .l(channelInitializer);
                channelFuture = bootstrap.A(CommonData.serverHost, CommonData.serverPort)
                        .a(connectListener).n();
            } catch (Exception e) {
                listener.onServiceStatusConnectChanged(0);
            }
        } else {
            Log.e("TCP", "已经连接");
        }

    }

    private void shutdownGroup() {
        try {
            if (eventLoopGroup != null) {
                eventLoopGroup.b0();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int reconnectCount = 60;
    public static boolean reconnecting = false;

    public synchronized void reconnect() {
        if (reconnecting) {
            Log.e("XXX", "已经在重新连接++++++++++++++++++++");
            return;
        }
        reconnecting = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (reconnectCount > 0 && !connected && connectListener != null) {
                        --reconnectCount;
                        long intervalTime = 10 * 1000;
                        try {
                            Thread.sleep(intervalTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        Log.e("TCP", "Reconnect 重新连接 reconnectNum= "
                                + reconnectCount + Thread.currentThread().getName());
                        shutdownGroup();//在这里关闭线程
                        connect(connectListener);
                    } else {
                        Log.e("TCP", "Num=" + reconnectCount + "   isConnect=" + connected);
                        reconnecting = false;
                        shutdownGroup();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public void send(String message, h_2 messageListener) {
        boolean flag = channelFuture != null && connected;
        Log.e("TCP", "flag=" + flag+ "   data=" + message);
        if (flag) {
            channelFuture.b().q(message + "\n").a(messageListener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnectStatus(boolean statues) {
        Log.e("TCP", "TCP setConnectStatus==" + statues);
        if (statues) {
            reconnectCount = 60;
            reconnecting = false;
        }
        this.connected = statues;
    }

    public void setListener(SocketListener listener) {
        this.listener = listener;
        channelInitializer = new SocketChannelInitializer(listener);
    }

}

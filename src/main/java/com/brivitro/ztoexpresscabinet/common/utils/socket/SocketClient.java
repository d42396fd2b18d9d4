/*
 * Keeps one Netty TCP client to the host and port in CommonData, with a retry loop that runs after
 * a failed connect or a dropped channel. connect builds a new event loop group and blocks until
 * the attempt finishes, and MessageHandler then sets the shared connected flag through
 * setConnectStatus. reconnect waits 10 seconds on a new thread, shuts down the old group and calls
 * connect again, up to 60 tries; a successful connection restores that count. setListener must run
 * before connect, because it creates both the channel initializer and the listener that connect's
 * failure path uses.
 */
package com.brivitro.ztoexpresscabinet.common.utils.socket;

import android.util.Log;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;

public class SocketClient {

    private static SocketClient instance = new SocketClient();
    private EventLoopGroup eventLoopGroup = null;
    private SocketListener listener;
    private ChannelFuture channelFuture;
    private ChannelFutureListener connectListener;
    private SocketChannelInitializer channelInitializer;
    private boolean connected = false;

    public static synchronized SocketClient getInstance() {
        return instance;
    }

    /**
     * Only logs when already connected. The connectListener stored here is reused by every
     * reconnect attempt.
     */
    public void connect(ChannelFutureListener connectListener) {
        if (!connected) {
            try {
                this.connectListener = connectListener;
                eventLoopGroup = new io.netty.channel.nio.NioEventLoopGroup();
                Log.e("TCP", "TCP  connecting");
                Bootstrap bootstrap = new Bootstrap().group(eventLoopGroup)
                        .option(ChannelOption.SO_KEEPALIVE, true)
                        .channel(io.netty.channel.socket.nio.NioSocketChannel.class)
                        .handler(channelInitializer);
                // sync blocks the calling thread until the attempt completes and throws if it
                // failed, which sends control to the catch block.
                channelFuture = bootstrap.connect(CommonData.serverHost, CommonData.serverPort)
                        .addListener(connectListener).sync();
            } catch (Exception e) {
                listener.onServiceStatusConnectChanged(0);
                // The guard is cleared first. When this connect runs on the reconnect thread the
                // guard is still set, and without clearing it the next reconnect call would return
                // at once and the loop would stop.
                reconnecting = false;
                reconnect();
            }
        } else {
            Log.e("TCP", "已经连接");
        }

    }

    private void shutdownGroup() {
        try {
            if (eventLoopGroup != null) {
                eventLoopGroup.shutdownGracefully();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attempts left. 60 tries spaced at least 10 seconds apart give at least ten minutes of
     * retrying before the loop gives up.
     */
    private static int reconnectCount = 60;
    /**
     * Set before the retry thread starts, so a second reconnect call returns while one attempt is
     * pending.
     */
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
                    // Each thread makes at most one attempt. Further attempts come from connect's
                    // failure path or from channelInactive calling reconnect again. A null
                    // connectListener means connect has never been called.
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
                        // The previous group is shut down before connect creates a replacement.
                        shutdownGroup();//在这里关闭线程
                        connect(connectListener);
                    } else {
                        // No attempts left, already connected, or never connected: the guard is
                        // released so a later call can start a new thread.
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

    public void send(String message, ChannelFutureListener messageListener) {
        // When not connected the message is dropped without notice and messageListener is never
        // called.
        boolean flag = channelFuture != null && connected;
        Log.e("TCP", "flag=" + flag+ "   data=" + message);
        if (flag) {
            // Appends \n, the same terminator that the inbound LineBasedFrameDecoder splits on.
            channelFuture.channel().writeAndFlush(message + "\n").addListener(messageListener);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnectStatus(boolean statues) {
        Log.e("TCP", "TCP setConnectStatus==" + statues);
        // A successful connection restores the 60-attempt budget and releases the retry guard.
        if (statues) {
            reconnectCount = 60;
            reconnecting = false;
        }
        this.connected = statues;
    }

    /**
     * Replaces the initializer as well, so the new listener applies only to connections made after
     * this call.
     */
    public void setListener(SocketListener listener) {
        this.listener = listener;
        channelInitializer = new SocketChannelInitializer(listener);
    }

}

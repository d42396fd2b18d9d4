/*
 * Builds the pipeline for each new client socket. Incoming bytes are split into lines, decoded to
 * Strings and handed to a MessageHandler bound to the given listener, and outgoing Strings are
 * encoded to bytes.
 */
package com.brivitro.ztoexpresscabinet.common.utils.socket;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.ssl.SslContextBuilder;

public class SocketChannelInitializer extends ChannelInitializer<io.netty.channel.socket.SocketChannel> {

    private int timeoutSeconds = 10;
    private int delimiterCode = 13; // \r
    private SocketListener listener;

    public SocketChannelInitializer(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initChannel(io.netty.channel.socket.SocketChannel channel) throws Exception {
        SslContextBuilder.forClient()
                .trustManager(io.netty.handler.ssl.util.InsecureTrustManagerFactory.INSTANCE)
                .build();
        ChannelPipeline pipeline = channel.pipeline();

        // Frames end at \n or \r\n. A line longer than 20480 bytes raises a TooLongFrameException
        // instead of being buffered without limit.
        pipeline.addLast(new io.netty.handler.codec.LineBasedFrameDecoder(20480));
        pipeline.addLast("decoder", new io.netty.handler.codec.string.StringDecoder());
        pipeline.addLast("encoder", new io.netty.handler.codec.string.StringEncoder());
        // Added last so it receives Strings that are already decoded.
        pipeline.addLast(new MessageHandler(listener));
    }
}

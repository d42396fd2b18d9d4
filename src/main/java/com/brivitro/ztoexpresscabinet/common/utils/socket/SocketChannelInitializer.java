package com.brivitro.ztoexpresscabinet.common.utils.socket;

import io.netty.channel.n;
import io.netty.channel.u;
import io.netty.handler.ssl.p0;

public class SocketChannelInitializer extends n<io.netty.channel.socket.d_2> {

    private int timeoutSeconds = 10;
    private int delimiterCode = 13; // \r
    private SocketListener listener;

    public SocketChannelInitializer(SocketListener listener) {
        this.listener = listener;
    }

    @Override
    protected void c(io.netty.channel.socket.d_2 channel) throws Exception {
        p0.b()
                .c(io.netty.handler.ssl.r0.b_2.d)
                .a();
        u pipeline = channel.E();

        pipeline.R(new io.netty.handler.codec.e_2(20480));
        pipeline.s0("decoder", new io.netty.handler.codec.j.a_2());
        pipeline.s0("encoder", new io.netty.handler.codec.j.b_2());
        pipeline.R(new MessageHandler(listener));
    }
}

package com.brivitro.ztoexpresscabinet.api.netty;

import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

import io.netty.channel.ChannelOutboundInvoker;

import java.util.LinkedHashMap;
import java.util.Map;

public class NettyUtils {

    /**
     * Writes one line of JSON {"type", "sessionId", "body"} to the socket server through a channel or
     * its handler context.
     */
    public static void socket(String type, String sessionId, Object body, ChannelOutboundInvoker ctx) {
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", type);
        msg.put("sessionId", sessionId);
        msg.put("body", body);
        ctx.writeAndFlush(GsonUtils.toJson(msg) + "\n");
    }
}

/*
 * Checks SocketClient's reconnect budget by reaching two private fields through reflection. The
 * static reconnectCount is forced to zero and the connect listener is replaced by an empty one.
 * reconnect() must then give up: the static reconnecting flag clears and the client stays
 * unconnected. setConnectStatus(true) then refills the count to 60.
 */
package com.brivitro.ztoexpresscabinet.common.utils.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import io.netty.channel.ChannelFutureListener;

@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    @Test
    public void reconnectingStopsWhenTheTriesAreUsedUpAndALinkRenewsThem() throws Exception {
        Field tries = SocketClient.class.getDeclaredField("reconnectCount");
        Field listener = SocketClient.class.getDeclaredField("connectListener");
        tries.setAccessible(true);
        listener.setAccessible(true);
        SocketClient client = new SocketClient();
        listener.set(client, (ChannelFutureListener) future -> {
        });
        tries.setInt(null, 0);
        client.reconnect();
        // Polls every 10 ms for at most 300 rounds, about three seconds, and stops as soon as the
        // reconnecting flag drops.
        for (int i = 0; i < 300 && SocketClient.reconnecting; i++) Thread.sleep(10);
        // no try left: it gives up, and the next drop may start again
        assertTrue(!SocketClient.reconnecting && tries.getInt(null) == 0 && !client.isConnected());
        client.setConnectStatus(true);
        assertEquals(60, tries.getInt(null));
    }
}

/*
 * PingUtils is checked both ways it is called. Given a full URL, it pings only the URL's host and
 * returns a non-negative result. Given a name that cannot resolve, it returns -1 or false.
 */
package com.brivitro.ztoexpresscabinet.common.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PingUtilsTest {

    @Test
    public void aUrlIsPingedByItsHostAndAnUnknownHostIsNotReached() {
        assertTrue(PingUtils.ping("https://127.0.0.1:8443/gateway.do?x=1", 2, 2) >= 0);
        assertTrue(PingUtils.ping("127.0.0.1"));
        assertEquals(-1, PingUtils.ping("http://unknown..host/", 1, 2));
        assertFalse(PingUtils.ping("unknown..host"));
    }
}

/*
 * Holds two server base addresses, test and release; each constant gets its host from
 * HostSettings.get under the VERSION key, with its literal URL passed as the second argument.
 */
package com.brivitro.updatelib.util;

import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

public enum ServerHost {
    TEST("http://203.0.113.10:8080"), RELEASE("https://gateway.example");

    String host;

    ServerHost(String host) {
        this.host = HostSettings.get(HostSettings.VERSION, host);
    }

    public String getHost() {
        return host;
    }
}

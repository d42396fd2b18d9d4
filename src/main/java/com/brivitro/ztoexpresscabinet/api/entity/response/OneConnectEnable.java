/*
 * Read-only holder of one enabled flag; it stays false unless deserialization sets it.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class OneConnectEnable implements Serializable {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}

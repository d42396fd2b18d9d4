/*
 * Read-only holder of the device mobile that MainActivity shows as the support number.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class ClientSupport implements Serializable {
    private String deviceMobile;

    public String getDeviceMobile() {
        return deviceMobile;
    }
}

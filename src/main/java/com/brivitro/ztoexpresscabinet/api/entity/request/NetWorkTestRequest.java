/*
 * Write-only serializable holder of one device code; with no getter, only serialization reads it.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class NetWorkTestRequest implements Serializable {
    private String deviceCode;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

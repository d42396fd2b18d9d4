/*
 * Serializable holder whose uuid can only be read and whose device code can only be written.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class GetQrCode implements Serializable {
    private String uuid;
    private String deviceCode;

    public String getUuid() {
        return uuid;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

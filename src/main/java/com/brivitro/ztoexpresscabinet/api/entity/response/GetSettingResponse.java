/*
 * Serializable bean pairing a device code with its pick-up setting as an int.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class GetSettingResponse implements Serializable {
    private String deviceCode;
    /**
     * 取件配置
     */
    private int receiveType;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Returns 0 when the setting was never assigned, since the field is a primitive int.
     */
    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }
}

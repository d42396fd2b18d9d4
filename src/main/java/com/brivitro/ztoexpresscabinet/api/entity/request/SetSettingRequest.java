/*
 * Carries a device code, an integer receive type and a take code as a serializable bean with plain
 * accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 设置领件模式的请求参数
 */
public class SetSettingRequest implements Serializable {
    private String deviceCode;
    /**
     * Primitive int, so a request built without calling setReceiveType carries 0, and its strings
     * carry null.
     */
    private int receiveType;
    private String takeCode;

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public int getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Request body pairing a send code with the device code to check send status.
 */
public class CheckSendStatus implements Serializable {
    private String sendCode;
    private String deviceCode;

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

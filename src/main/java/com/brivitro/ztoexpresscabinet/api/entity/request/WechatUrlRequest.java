/*
 * Write-only serializable holder of one device code, set through its only method.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class WechatUrlRequest implements Serializable {
    private String deviceCode;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

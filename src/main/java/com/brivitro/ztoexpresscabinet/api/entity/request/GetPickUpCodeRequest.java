/*
 * Serializable request for a pickup code. It holds device and depot codes and the receiver's
 * mobile number, and all three strings are null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class GetPickUpCodeRequest implements Serializable {
    private String deviceCode;
    private String depotCode;
    private String receiverMobile;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    /**
     * Whatever the parameter is called, the argument is stored into receiverMobile, which is what
     * getReceiverMobile returns.
     */
    public void setReceiverMobile(String seceiverMobile) {
        this.receiverMobile = seceiverMobile;
    }
}

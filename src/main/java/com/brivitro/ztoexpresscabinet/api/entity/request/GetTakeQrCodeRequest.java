/*
 * Serializable request for a pickup QR code that carries a device code and a depot code. The
 * fields are declared after their accessors, which changes nothing about how they behave.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class GetTakeQrCodeRequest implements Serializable {
    public String getDeviceCode() {
        return deviceCode;
    }

    /**
     * The argument named deviceNumber is written into deviceCode.
     */
    public void setDeviceCode(String deviceNumber) {
        this.deviceCode = deviceNumber;
    }

    private String deviceCode;

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    private String depotCode; // 站点code
}

/*
 * Holds a device code, a depot code and an openId as Strings in a serializable bean. Each stays
 * null until its setter runs, and the accessors add no checks.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class UserMoreQRRequest implements Serializable {

    private String deviceCode;
    private String depotCode;
    private String openId;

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

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}

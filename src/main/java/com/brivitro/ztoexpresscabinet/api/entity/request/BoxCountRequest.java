/*
 * Request body for box counts, naming the device by device code, depot code and device number.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class BoxCountRequest implements Serializable {
    private String deviceCode;
    private String depotCode;
    private String deviceNo;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }
}

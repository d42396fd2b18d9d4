/*
 * Serializable holder of a courier code and a device code for a box charge request. It has plain
 * getters and setters, and both strings are null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class BoxChargeRequest implements Serializable {
    private String courierCode;
    private String deviceCode;

    public String getCourierCode() {
        return courierCode;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

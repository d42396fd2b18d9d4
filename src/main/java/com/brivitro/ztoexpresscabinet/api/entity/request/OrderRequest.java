/*
 * Holds a delivery code and a device code as a serializable bean with plain accessors; both are
 * null until set. No explicit serialVersionUID is declared, so the runtime derives one from the
 * class shape.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class OrderRequest implements Serializable {

    private String deliveryCode;
    private String deviceCode;

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

/*
 * Request to cancel a mail order, identified by delivery, device and order codes. boxType is a
 * primitive, so it defaults to 0.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class CancelMailRequest implements Serializable {
    private String deliveryCode;
    private String deviceCode;
    private String orderCode;
    private int boxType;

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }
}

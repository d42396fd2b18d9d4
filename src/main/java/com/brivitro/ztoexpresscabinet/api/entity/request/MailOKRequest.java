package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Request body confirming a mailing. The box number is text, while the box and cabinet types are
 * primitives that default to 0 when not set.
 */
public class MailOKRequest implements Serializable {
    private String deliveryCode;
    private String deviceCode;
    private String boxNumber;
    private int boxType;
    private int cabinetType;

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }
}

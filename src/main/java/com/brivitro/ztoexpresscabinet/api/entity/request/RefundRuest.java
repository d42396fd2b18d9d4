/*
 * Groups send, device, depot, box-number and order codes with an integer box type into a
 * serializable request bean whose accessors only read and write fields.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class RefundRuest implements Serializable {
    private String sendCode;
    private String deviceCode;
    private String depotCode;
    /**
     * Kept as a String, so a box number keeps any leading zeros or non-digit characters exactly as
     * given.
     */
    private String boxNum;
    /**
     * Primitive int; reads as 0 until setBoxType is called.
     */
    private int boxType;
    private String orderCode;

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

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

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }
}

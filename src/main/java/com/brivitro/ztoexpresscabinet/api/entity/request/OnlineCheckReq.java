/*
 * Serializable request for checking a waybill online. It pairs a device code with a bill code, and
 * both are null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/*
运单在线核实请求类
 */
public class OnlineCheckReq implements Serializable {
    private String deviceCode;
    private String billCode;

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

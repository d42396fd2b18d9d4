/*
 * Serializable request for a payment link. It carries a sender code, device and depot codes and
 * two int type fields, all stored and returned unchanged by plain accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class GetPayLink  implements Serializable {
    private String sendCode;
    private String deviceCode;
    private String depotCode;//保护点点取时使用
    /**
     * Both boxType and cabinetType are ints that read 0 until set; this class gives no meaning to
     * particular values.
     */
    private int boxType;
    private int cabinetType;

    public int getCabinetType() {
        return cabinetType;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }
}

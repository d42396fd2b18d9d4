/*
 * Serializable parameters for a pickup that is checked by SMS. It holds device and depot codes,
 * the receiver's mobile number and the SMS verification code, all as strings.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 通过短信方式取件
 */
public class GetExpressByPhone implements Serializable {
    private String deviceCode;
    private String depotCode;
    private String receiveMobile;
    /**
     * The code is stored as entered; this class does no format or length check on it or on the
     * mobile number.
     */
    private String smsVerifyCode;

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

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getSmsVerifyCode() {
        return smsVerifyCode;
    }

    public void setSmsVerifyCode(String smsVerifyCode) {
        this.smsVerifyCode = smsVerifyCode;
    }
}

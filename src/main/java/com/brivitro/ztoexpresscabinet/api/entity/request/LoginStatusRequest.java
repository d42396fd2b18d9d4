package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Login request body with a device code, a mobile number and an SMS code, each set separately.
 */
public class LoginStatusRequest implements Serializable {
    private String deviceCode;
    private String mobile;
    private String smsCode;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}

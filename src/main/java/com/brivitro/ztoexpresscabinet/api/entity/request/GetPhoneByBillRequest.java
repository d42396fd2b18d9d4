package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Request body that asks for a phone number by bill code and express company code on a given
 * device.
 */
public class GetPhoneByBillRequest implements Serializable {
    private String billCode;
    private String expressCompanyCode;
    private String deviceCode;

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

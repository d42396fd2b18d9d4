package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Request body pairing a department code with the device code for courier validation.
 */
public class CourierValidateRequest implements Serializable {
    private String deptCode;
    private String deviceCode;

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

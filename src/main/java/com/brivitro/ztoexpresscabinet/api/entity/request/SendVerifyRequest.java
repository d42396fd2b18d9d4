/*
 * Write-only serializable holder of a mobile number, a verify code and a uuid. Each is set on its
 * own, nothing checks the values, and none is read back in this class.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class SendVerifyRequest implements Serializable {
    private String mobile;
    private String verifyCode;
    private String uuid;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

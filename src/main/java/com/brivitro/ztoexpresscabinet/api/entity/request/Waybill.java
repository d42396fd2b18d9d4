/*
 * Write-only serializable holder of a bill code, an express company code and the receiver's mobile
 * and name. Each field has only a setter and no check, so any field not set stays null when the
 * object is serialized.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class Waybill implements Serializable {
    private String billCode;
    private String expressCompanyCode;
    private String receiverMobile;
    private String receiverName;

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }
}

/*
 * Serializable query describing one delivery record. It has a numeric id, a bill code, a box
 * number, an express company code, a sender code and a reject reason. The accessors do no
 * conversion or checks.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class DeliverRecordQuery implements Serializable {

    /**
     * This fixed serialization version id has to stay unchanged so that instances serialized
     * earlier still deserialize.
     */
    private static final long serialVersionUID = -2470173028240664495L;

    /**
     * This is a long defaulting to 0, so an unset id cannot be told apart from an id of 0.
     */
    private long id;
    private String billCode;
    private String boxNumber;
    private String expressCompanyCode;
    private String sendCode;// 客户寄件码
    /**
     * This is a string that is null until set; no set of allowed reasons is enforced here.
     */
    private String rejectReason;

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }
}

/*
 * Serializable bean describing one parcel in a compartment: its box number and type, waybill and
 * receiver mobile, inbound time, stay and delay values, fee, and flags for rejection and renewal.
 * Accessors store and return values as given and derive nothing from one another. Two forms of
 * delay sit side by side, a string delay and an int delayHours with a message, and nothing here
 * keeps them consistent.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class ParcelForBoxResponse implements Serializable {
    /**
     * 包裹的格口号
     */
    private String boxNumber;

    /**
     * boxType is an int here, while BoxInfo uses an Integer, so an unset type reads 0 rather than
     * null.
     */
    private int boxType;

    /**
     * 运单号
     */
    private String billCode;

    /**
     * 接收人的手机号
     */
    private String receiverMobile;

    /**
     * 入库时间
     */
    private long inboundDate;

    /**
     * 滞留天数
     */
    private String delay;

    /**
     * 费用
     */
    private double fee;

    /**
     * rejection and renewalUse default to false, fee to 0.0 and delayHours to 0 when never set.
     */
    private boolean rejection;

    /**
     * 是否续存
     */
    private boolean renewalUse;

    private String expressCompanyCode;


    /**
     * delayHours is an int count while delay above is a String, so the two are set separately.
     */
    private int delayHours;

    private String delayMessage;


    public int getBoxType() {
        return boxType;
    }

    public void setBoxType(int boxType) {
        this.boxType = boxType;
    }

    public boolean isRejection() {
        return rejection;
    }

    public void setRejection(boolean rejection) {
        this.rejection = rejection;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public int getDelayHours() {
        return delayHours;
    }

    public void setDelayHours(int delayHours) {
        this.delayHours = delayHours;
    }

    public String getDelayMessage() {
        return delayMessage;
    }

    public void setDelayMessage(String delayMessage) {
        this.delayMessage = delayMessage;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public long getInboundDate() {
        return inboundDate;
    }

    public void setInboundDate(long inboundDate) {
        this.inboundDate = inboundDate;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public boolean isRenewalUse() {
        return renewalUse;
    }

    public void setRenewalUse(boolean renewalUse) {
        this.renewalUse = renewalUse;
    }


}

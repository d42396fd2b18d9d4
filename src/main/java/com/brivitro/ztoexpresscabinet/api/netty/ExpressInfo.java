/*
 * Serializable holder for one parcel record: testAddress, inbound time, bill code, express company
 * code and take code. All are strings with plain getters and setters and no validation.
 */
package com.brivitro.ztoexpresscabinet.api.netty;

import java.io.Serializable;

public class ExpressInfo implements Serializable {
    private String testAddress;

    public String getTestAddress() {
        return testAddress;
    }

    public void setTestAddress(String testAddress) {
        this.testAddress = testAddress;
    }

    // 入柜时间
    private String inboundTime;
    //  面单号
    private String billCode;
    // 快递公司编码
    private String expressCompanyCode;
    /**
     * Like the other fields, it stays null until its setter is called, and it has no format
     * checks.
     */
    private String takeCode;

    public String getInboundTime() {
        return inboundTime;
    }

    public void setInboundTime(String inboundTime) {
        this.inboundTime = inboundTime;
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

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
}

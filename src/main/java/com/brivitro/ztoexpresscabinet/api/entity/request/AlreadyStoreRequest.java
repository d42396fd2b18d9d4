/*
 * Serializable pair of strings, a bill code and an express company code, that identifies one
 * parcel in this request. Both values are set and read only through the plain accessors and are
 * null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 已经入柜与存储
 */
public class AlreadyStoreRequest implements Serializable {
    private String billCode;
    private String expressCompanyCode;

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
}

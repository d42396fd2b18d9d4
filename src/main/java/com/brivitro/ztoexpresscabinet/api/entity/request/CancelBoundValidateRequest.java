/*
 * Serializable request for validating an inbound cancellation. It has the same bill, express
 * company, depot, device and reason strings as CancelBoundRequest, plus a box location. The
 * accessors only store and return values, so nothing here checks that the fields agree with each
 * other.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 取消入柜验证
 */
public class CancelBoundValidateRequest implements Serializable {
    private String billCode;
    private String expressCompanyCode;
    private String depotCode;
    /**
     * This is the one field that CancelBoundRequest lacks; it is a string whose format is not
     * checked here.
     */
    private String boxLocation;
    /**
     * Any string is accepted here; the reasons listed are not enforced by this class.
     */
    private String cancelReason; // 取消原因"类型不匹配"、"快递公司不匹配"、"客户主动取消"、"物品破损"、 || "其它"
    private String deviceCode;

    public String getBoxLocation() {
        return boxLocation;
    }

    public void setBoxLocation(String boxLocation) {
        this.boxLocation = boxLocation;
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

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

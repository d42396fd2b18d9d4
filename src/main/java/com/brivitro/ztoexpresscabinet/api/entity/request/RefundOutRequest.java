/*
 * Carries a long bound date plus bill, depot, device, courier and express-company codes for one
 * request. It is a serializable bean with one getter and one setter per field and no checks.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class RefundOutRequest implements Serializable {
    /**
     * A primitive long, so an unset value reads as 0 rather than null; readers cannot tell a value
     * that was never set from an explicit 0.
     */
    private long boundDate;
    private String billCode;
    private String depotCode;
    private String deviceCode;
    private String courierCode;
    private String expressCompanyCode;

    public long getBoundDate() {
        return boundDate;
    }

    public void setBoundDate(long boundDate) {
        this.boundDate = boundDate;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getCourierCode() {
        return courierCode;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

}

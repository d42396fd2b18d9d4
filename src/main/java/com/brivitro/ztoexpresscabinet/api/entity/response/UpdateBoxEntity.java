/*
 * Serializable bean carrying a compartment update: device code, bill code, box number, a uuid, a
 * status string, express company code and a bound date.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class UpdateBoxEntity implements Serializable {
    private String deviceCode;
    private String billCode;
    private String boxNumber;
    /**
     * uuid is held as a plain string with no format check.
     */
    private String uuid;
    /**
     * status is a free string, not an enum, so any value passes through the setter unchanged.
     */
    private String status;
    private String expressCompanyCode;
    /**
     * boundDate is a primitive long that reads 0 until set; its unit is not fixed by this class.
     */
    private long boundDate;

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public long getBoundDate() {
        return boundDate;
    }

    public void setBoundDate(long boundDate) {
        this.boundDate = boundDate;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

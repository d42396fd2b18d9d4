/*
 * Holds a take code with depot and device codes, a long bound date and an integer take-out type as
 * a serializable bean. Each accessor reads or writes a single field.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class TakeOutByCodeRequest implements Serializable {

    /**
     * This field and takeOutType both default to 0, so a missing value and an explicit 0 look the
     * same to readers.
     */
    private long boundDate;
    private String takeCode;
    private String depotCode;
    private String deviceCode;
    private int takeOutType;


    public long getBoundDate() {
        return boundDate;
    }

    public void setBoundDate(long boundDate) {
        this.boundDate = boundDate;
    }

    public int getTakeOutType() {
        return takeOutType;
    }

    public void setTakeOutType(int takeOutType) {
        this.takeOutType = takeOutType;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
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
}

/*
 * Bundles depot, device, courier and receiver-mobile strings with a limitHours flag into a
 * serializable request bean; every accessor only reads or writes its own field.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class ParcelForBoxRequest implements Serializable {

    private String depotCode;
    private String deviceCode;
    private String courierCode;
    private String receiverMobile;
    /**
     * Defaults to false when never set, and its getter uses the is-prefix that JavaBeans naming
     * gives primitive booleans, so the property is named limitHours.
     */
    private boolean limitHours;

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

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public boolean isLimitHours() {
        return limitHours;
    }

    public void setLimitHours(boolean limitHours) {
        this.limitHours = limitHours;
    }
}

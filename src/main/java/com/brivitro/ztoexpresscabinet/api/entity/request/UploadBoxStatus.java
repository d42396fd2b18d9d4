/*
 * Carries the device code, depot code, box number and open state of one box as Strings in a
 * serializable bean with plain accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class UploadBoxStatus implements Serializable {
    /**
     * 当前设备编码
     */
    private String deviceCode;
    private String depotCode;
    /**
     * 箱口编号
     */
    private String boxNumber;
    /**
     * 当前箱盒状态
     */
    private String isOpen;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    /**
     * The open state is a String, not a boolean, so this returns whatever text was set, or null.
     * The getter name follows the field name rather than the is-prefix form used for boolean
     * getters.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}

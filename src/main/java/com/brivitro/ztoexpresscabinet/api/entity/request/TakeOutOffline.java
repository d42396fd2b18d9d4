/*
 * Serializable record of a device code, depot code, take code and take date. Only the take code
 * has a getter, so callers can read it back. The other three are written here and read only
 * through serialization, staying null if never set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class TakeOutOffline implements Serializable {
    private String deviceCode;
    private String depotCode;
    private String takeCode;
    private String takeDate;

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }
}

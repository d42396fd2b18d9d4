/*
 * Write-only serializable holder of a depot code, device code, bill code and express company code,
 * each set on its own. Without getters, only serialization reads them back, and any field left
 * unset stays null.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class UserGetPayRequest implements Serializable {
    private String depotCode;
    private String deviceCode;
    private String billCode;
    private String expressCompanyCode;

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }
}

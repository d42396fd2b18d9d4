/*
 * Serializable holder of a staff code, name and company code, which can only be read. It also
 * holds a needHint flag that callers can both read and change after deserialization.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class UserInfoResult implements Serializable {
    private String staffCode;
    private String name;
    private String companyCode;
    private boolean needHint;

    public String getStaffCode() {
        return staffCode;
    }

    public String getName() {
        return name;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public boolean isNeedHint() {
        return needHint;
    }

    public void setNeedHint(boolean needHint) {
        this.needHint = needHint;
    }
}

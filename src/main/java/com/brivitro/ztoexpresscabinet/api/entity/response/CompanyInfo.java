/*
 * Read-only serializable holder of a company code, a name and an icon. With no setters or
 * constructor, only deserialization fills the fields.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class CompanyInfo implements Serializable {
    private String companyCode;
    private String companyName;
    private String icon;

    public String getCompanyCode() {
        return companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIcon() {
        return icon;
    }
}

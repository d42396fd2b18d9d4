/*
 * Request body for app info: an app key, a version string and a user code, all set through
 * setters.
 */
package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

public class AppInfoRequest implements Serializable {
    private String appKey;
    private String appVersion;
    private String userCode;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Device status sent when fetching base configuration: versions, id, IP, time and coordinates.
 * Every value, including latitude, longitude and time, is a string.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class BaseConfigRequest implements Serializable {
    private String middleLayerVersion;
    private String kdzsVersion;
    private String deviceId;
    private String deviceIp;
    private String deviceTime;
    private String latitude;
    private String longitude;

    public void setMiddleLayerVersion(String middleLayerVersion) {
        this.middleLayerVersion = middleLayerVersion;
    }

    public void setKdzsVersion(String kdzsVersion) {
        this.kdzsVersion = kdzsVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}

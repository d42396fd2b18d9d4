/*
 * Serializable response holder with one string field, deviceWechatAppletUrl, exposed through a
 * plain getter and setter pair, with no validation or other logic.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class WechatUrl implements Serializable {

    private String deviceWechatAppletUrl;

    public String getDeviceWechatAppletUrl() {
        return deviceWechatAppletUrl;
    }

    public void setDeviceWechatAppletUrl(String deviceWechatAppletUrl) {
        this.deviceWechatAppletUrl = deviceWechatAppletUrl;
    }
}

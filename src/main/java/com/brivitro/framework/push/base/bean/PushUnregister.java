/*
 * Unregistration payload naming the platform, the registration id to drop, and this device's id,
 * which is taken from DeviceInfo when the object is constructed. It exposes no accessors.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

import com.brivitro.framework.push.base.util.DeviceInfo;

@Keep
public class PushUnregister {
    private String platform = "android";
    private String deviceId = DeviceInfo.getDeviceId();
    private String registrationId;

    public PushUnregister(String registrationId) {
        this.registrationId = registrationId;
    }
}

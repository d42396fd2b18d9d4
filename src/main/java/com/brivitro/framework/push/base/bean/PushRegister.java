/*
 * Registration payload that describes this app, user and device to the push backend. Field
 * initializers fill the defaults when the object is built, so appName and deviceId reflect
 * PushManager and DeviceInfo at construction time. Callers fill userId, brand, ids and tags
 * afterwards.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.base.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 注册参数
 */
@Keep
public class PushRegister {
    /**
     * Read once per instance, so a later change to PushManager.appName does not update an object
     * that already exists.
     */
    public String appName = PushManager.appName;
    public String userId;//用户id
    public String platform = "android";//客户端类型
    public String deviceId = DeviceInfo.getDeviceId();//设备号(推送标识)
    public String pushBrand;
    public String pushRegId;//推送注册id
    public String screenSize;
    public Map<String, String> brandRegId;//个别推送id
    public List<String> tags = new ArrayList<>();//用户标签
    public Map<String, Object> extraParams;
    public String sdkVersion = "1.0";
    public boolean fixOppo = true;

    public PushRegister() {
    }

    /**
     * Same defaults as the empty constructor, plus the given push registration id.
     */
    public PushRegister(String pushRegId) {
        this.pushRegId = pushRegId;
    }

    /**
     * Prints every field for logging, with nulls shown as null.
     */
    @Override
    public String toString() {
        return "PushRegister{" +
                "appName='" + appName + '\'' +
                ", userId='" + userId + '\'' +
                ", platform='" + platform + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", pushBrand='" + pushBrand + '\'' +
                ", pushRegId='" + pushRegId + '\'' +
                ", screenSize='" + screenSize + '\'' +
                ", brandRegId=" + brandRegId +
                ", tags=" + tags +
                ", extraParams=" + extraParams +
                ", sdkVersion='" + sdkVersion + '\'' +
                ", fixOppo=" + fixOppo +
                '}';
    }
}

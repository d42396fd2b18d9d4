/*
 * Push channel whose init only hands the Application to the MQTT client singleton and always
 * reports success.
 */
package com.brivitro.mqtt.push;

import android.app.Application;

import com.brivitro.framework.push.base.BasePushChannel;

/**
 * 自建MQTT推送通道
 */
public class MqttPush extends BasePushChannel {

    public MqttPush(Application application, boolean isDebug) {
        super(application, isDebug);
    }

    @Override
    public boolean init() {
        MqttPushClient.getInstance().init(mApplication);
        return true;
    }
}

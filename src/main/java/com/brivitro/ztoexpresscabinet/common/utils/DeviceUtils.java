package com.brivitro.ztoexpresscabinet.common.utils;

import android.content.Context;

import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

import app.device.DeviceIdProvider;
import app.device.util.NetworkUtils;

public class DeviceUtils {

    /**
     * The id this terminal is known by (shown for binding, sent as X-Device-Id).
     */
    public static String getDeviceId() {
        return DeviceIdProvider.getDeviceId(ZTOECApplication.getInstance());
    }

    /**
     * The terminal's own network address, which the base-config request reports as deviceIp.
     */
    public static String getDeviceNo(Context context) {
        return NetworkUtils.getLocalIp();
    }
}

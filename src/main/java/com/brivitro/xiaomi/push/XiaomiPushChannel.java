/*
 * Configures the Xiaomi push channel. The app id and key are read from metadata once, with spaces
 * removed. init then registers with MiPushClient, but only in the main process and when both
 * values are set.
 */
package com.brivitro.xiaomi.push;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.base.BasePushChannel;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.base.util.MetaDataUtils;

/**
 * 小米推送通道
 */
public class XiaomiPushChannel extends BasePushChannel {

    private String appId;
    private String appKey;

    public XiaomiPushChannel(Application application, boolean debug) {
        super(application, debug);

        appId = MetaDataUtils.getMetaString(application, "XIAOMI_PUSH_APPID");
        appKey = MetaDataUtils.getMetaString(application, "XIAOMI_PUSH_APPKEY");
        // Spaces are stripped only when both values are non-empty. For example, an id of "28 82"
        // becomes "2882".
        if(!TextUtils.isEmpty(appId) &&
                !TextUtils.isEmpty(appKey)) {
            appId = appId.replaceAll(" ", "");
            appKey = appKey.replace(" ", "");
        }
    }

    @Override
    public boolean init() {

        PushLog.logDebug("XiaomiPush, init called and appId=" + appId + " appKey=" + appKey);

        // Registration happens only when all three conditions hold. In any other case init returns
        // false and only logs that the call was not in the main process.
        if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && DeviceInfo.isMainProcess()) {
            MiPushClient.registerPush(mApplication, appId, appKey);
            return true;
        } else {
            PushLog.logDebug("XiaomiPush, init called but not in main process");
        }

        return false;
    }
}

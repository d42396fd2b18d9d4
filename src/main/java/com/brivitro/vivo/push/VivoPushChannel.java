/*
 * Sets up the Vivo push channel from app metadata and starts the Vivo push service. The
 * constructor reads the app id and key once. init checks that both are present and that the device
 * supports Vivo push, then calls initialize and turnOnPush. When the asynchronous state callback
 * reports success, the registration id is passed to PushManager.
 */
package com.brivitro.vivo.push;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.base.BasePushChannel;
import com.brivitro.framework.push.base.util.MetaDataUtils;

public class VivoPushChannel extends BasePushChannel {

    /**
     * Credentials are read once in the constructor, so changing the metadata needs a new channel
     * instance.
     */
    private final String appId;
    private final String appKey;

    public VivoPushChannel(Application application, boolean debug) {
        super(application, debug);

        // The app id is read with getMetaInt, while the key is read as a plain string.
        appId = MetaDataUtils.getMetaInt(application, "com.vivo.push.app_id");
        appKey = MetaDataUtils.getMetaString(application, "com.vivo.push.api_key");
    }

    @Override
    public boolean init() {

        PushLog.logDebug("VivoPush, init called and appId=" + appId + " appKey=" + appKey);

        // Returns false without touching PushClient's push service when either credential is empty
        // or the device reports no support. The log message below covers all three cases.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)
                || !PushClient.getInstance(mApplication).isSupport()) {
            PushLog.logDebug("VivoPush, init called but the phone is not support PUSH");
            return false;
        }

        try
        {
            // initialize runs before turnOnPush; an exception from either is caught and printed,
            // and init returns false.
            PushClient.getInstance(mApplication).initialize();
            PushClient.getInstance(mApplication).turnOnPush(new IPushActionListener() {

                @Override
                public void onStateChanged(int state) {
                    PushLog.logDebug("VivoPush, onStateChanged callback and state=" + state);
                    // A state of 0 is treated as success. Any other value is only logged, and no
                    // registration id is stored.
                    if (0 == state)
                    {
                        // API level 23 is Android 6.0. Below it, the registration id is never
                        // handed to PushManager, even though push was turned on.
                        if (Build.VERSION.SDK_INT >= 23)
                        {
                            String regId = PushClient.getInstance(mApplication).getRegId();
                            PushLog.logDebug("VivoPush, onStateChanged callback and regId= " + regId + " SDK_INT >= 6.0 VIVO push enabled");
                            PushManager.getInstance().setRegistrationIdForVivo(regId);
                        }
                        else {
                            PushLog.logDebug("VivoPush, onStateChanged callback and SDK_INT < 6.0 VIVO push disabled");
                        }
                    }
                    else {
                        PushLog.logDebug("VivoPush, onStateChanged callback but state != 0");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // true is returned before onStateChanged runs, so a true result does not mean a
            // registration id has been received.
            return false;
        }



        // Reached only when the checks above passed and the try block did not throw.
        return true;
    }
}

/*
 * Push channel that fetches a Huawei push token and registers it with PushManager. init checks the
 * app id and the EMUI API level, then fetches the token on a new thread. An empty result schedules
 * retries on a handler thread until a token arrives or the retry limit is reached.
 */
package com.brivitro.huawei.push;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.BasePushChannel;
import com.brivitro.framework.push.base.util.MetaDataUtils;

import java.lang.reflect.Method;

public class HuaweiPush extends BasePushChannel {

    private static final int MAX_RETRY_COUNT = 3;
    private final String appId;
    private String token;
    private Handler mHandler;
    private int mCount = 0;

    /**
     * Runs init2 only while mCount is below MAX_RETRY_COUNT, and mCount grows on every run. With
     * the limit of 3, there is the first attempt plus at most three retries; the fourth posted run
     * does nothing, which ends the chain.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCount < MAX_RETRY_COUNT) {
                init2();
            }
            mCount++;
        }
    };

    public HuaweiPush(Application application, boolean isDebug) {
        super(application, isDebug);
        // When this meta-data value is empty, init does nothing and returns false.
        appId = MetaDataUtils.getMetaString(application, "com.huawei.hms.client.appid");
    }

    @Override
    public void setAlias(String alias, PushNotificationMessage registerInfo) {
    }

    @Override
    public boolean init() {
        boolean result = false;
        // getToken blocks, so it runs on a new thread and init returns true at once, before any
        // token exists.
        if (!TextUtils.isEmpty(appId) && getEmuiApiLevel() > 11) {
            PushLog.logDebug("HuaweiPush, init called and appId=" + appId);
            result = true;
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    init2();
                }
            }.start();

        }
        return result;
    }

    @SuppressLint("PrivateApi")
    private int getEmuiApiLevel() {
        int result = 0;
        try {

            Class clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getDeclaredMethod("get", String.class);
            int version = Integer.parseInt((String) method.invoke(clazz, "ro.build.hw_emui_api_level"));
            result = version;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return result;
    }

    private void init2() {
        try {
            // If this throws, the field keeps its previous value, and the empty check below reads
            // that value.
            String token = HmsInstanceId.getInstance(mApplication).getToken(appId, "HCM");
            this.token = token;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PushLog.logError("HuaweiPush, getToken failed and errorMsg=" + throwable.getMessage());
        }
        if (TextUtils.isEmpty(token)) {
            // The handler thread is created once and reused for every retry, each posted one
            // second later.
            if (mHandler == null) {
                HandlerThread handlerThread = new HandlerThread("HuaweiPush");
                handlerThread.start();
                mHandler = new Handler(handlerThread.getLooper());
            }
            mHandler.postDelayed(mRunnable, 1000);
        } else {
            PushLog.logDebug("HuaweiPush, getToken success and token=" + token);
            PushManager.getInstance().setRegistrationIdForHuawei(token);
        }
    }
}

/*
 * Takes the notificationExtras string from the launching intent and passes it to the registered
 * NotificationListener as an arrived notification. On each resume, it logs the intent as an
 * intent-scheme URI.
 */
package com.brivitro.huawei.push;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.stetho.common.LogUtil;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.listener.NotificationListener;

public class HuaweiLoadActivity extends AppCompatActivity {
    private static final String TAG = "HuaweiLoadActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String notificationExtras = intent.getStringExtra("notificationExtras");
        LogUtil.d(TAG + "--", "onCreate---" + notificationExtras);
        PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
        // A missing extra leaves this null, and the listener, if one is set, is still called.
        pushNotificationMessage.notificationExtras = notificationExtras;

        NotificationListener pushClientListener = PushManager.getInstance().getPushListener();
        if (pushClientListener != null) {
            pushClientListener.onNotificationArrived(this,pushNotificationMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // The flag is added only to the stored intent object, so it shows up in the logged URI but
        // starts nothing.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String url = intent.toUri(Intent.URI_INTENT_SCHEME);
        LogUtil.d(TAG + "--", url);
    }
}

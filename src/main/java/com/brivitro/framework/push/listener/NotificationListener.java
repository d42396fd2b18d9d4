/*
 * Receives notification lifecycle events (arrival, click and dismissal), each with the Android
 * context and the PushNotificationMessage involved.
 */
package com.brivitro.framework.push.listener;

import android.content.Context;

import com.brivitro.framework.push.PushNotificationMessage;

public interface NotificationListener {
    void onNotificationArrived(Context context, PushNotificationMessage message);

    void onNotificationClicked(Context context, PushNotificationMessage message);

    void onNotificationDismissed(Context context, PushNotificationMessage message);
}

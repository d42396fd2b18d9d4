/*
 * Entry point for push events delivered as broadcasts. onReceive reads an action name and a
 * PushNotificationMessage from the intent extras and dispatches to one of three hooks, each with
 * an empty body that a subclass may override. An unknown or missing action name is only logged.
 */
package com.brivitro.framework.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送消息的事件入口
 */
public class PushActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("actionType"); // 方法类型
        // Null when the extra is absent, and the hooks are then called with a null message.
        PushNotificationMessage message = intent.getParcelableExtra("pushNotificationMessage"); // 消息实例

        PushLog.logDebug("LegoPushReceiver, onReceive called and actionType=" + action + " message=" + (message != null ? message.toString() : null));

        // A null action is mapped to an empty string because a switch on a null String throws; the
        // empty string falls through to the default branch.
        switch (action != null ? action : "") {
            case "onNotifyMessageArrived":  // 消息到达
                onNotifyMessageArrived(context, message);
                break;
            case "onNotifyMessageOpened":   // 打开消息
                onNotifyMessageOpened(context, message);
                break;
            case "onMessage":   //透传消息
                onMessage(context, message);
                break;
            default:
                PushLog.logError("LegoPushReceiver, onReceive called but unexpected action=" + action);
                break;
        }
    }

    /**
     * onNotifyMessageArrived消息到达
     */
    public void onNotifyMessageArrived(Context context, PushNotificationMessage message) {

    }

    /**
     * onNotifyMessageOpened消息被打开
     */
    public void onNotifyMessageOpened(Context context, PushNotificationMessage message) {

    }

    /**
     * onMessage消息
     */
    public void onMessage(Context context, PushNotificationMessage message) {

    }
}

/*
 * Receives Xiaomi push callbacks and turns each MiPushMessage into the app's
 * PushNotificationMessage through convertMessage. Pass-through and arrived messages are forwarded
 * to PushManager's listener when one is set. Arrived messages that pass DeviceInfo.shouldNotify
 * are also reported as received and acknowledged with a receipt. A successful register result
 * stores the registration id in PushManager.
 */
package com.brivitro.xiaomi.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import app.push.report.PushReporter;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.listener.NotificationListener;

import java.util.List;

/**
 * 小米系统内部推送消息通知结果回调广播
 */
public class XiaomiBroadcastReceiver extends PushMessageReceiver {

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        PushLog.logDebug("XiaomiBroadcastReceiver, onReceivePassThroughMessage and message=" + message.toString());
        // The listener is fetched on every callback, so a listener set after startup is still
        // reached. A null listener is skipped.
        PushNotificationMessage pushMessage = convertMessage(message);
        NotificationListener pushListener = PushManager.getInstance().getPushListener();
        if (pushListener != null) {
            pushListener.onNotificationClicked(context, pushMessage);
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        PushLog.logDebug("XiaomiBroadcastReceiver, onNotificationMessageClicked and");
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        PushLog.logDebug("XiaomiBroadcastReceiver, onNotificationMessageArrived and message=" + message.toString());
        // When shouldNotify rejects the content, nothing is forwarded, reported or receipted for
        // this message.
        if(DeviceInfo.shouldNotify(message.getContent())) {
            PushNotificationMessage pushMessage = convertMessage(message);
            NotificationListener pushListener = PushManager.getInstance().getPushListener();
            if (pushListener != null) {
                pushListener.onNotificationDismissed(context, pushMessage);
            }

            //消息送达接口
            PushReporter.reportEvent("zpush_receive_msg", PushReporter.buildParams(
                    PushManager.brand, DeviceInfo.toReportData(pushMessage)));

            // The receipt reuses the converted message's id and is sent after the report event.
            // The empty string, the 1 and the channel name are passed to sendReceipt as they
            // stand.
            PushManager.getInstance().sendReceipt(pushMessage.msgId, "", 1, "xiaomi");
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        PushLog.logDebug("XiaomiBroadcastReceiver, onReceiveRegisterResult and message=" + message.toString());

        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The registration id is the first command argument. It falls back to null when the list
        // is null or empty.
        String regId = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);


        // Only a register command with result code 0 updates PushManager. Failures and other
        // commands are logged and dropped.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            PushManager.getInstance().setRegistrationIdForXiaomi(regId);
        }
    }

    /**
     * Copies fields one to one into a new PushNotificationMessage. The message content becomes
     * notificationExtras, which is the same text shouldNotify checks.
     */
    private PushNotificationMessage convertMessage(MiPushMessage message) {

        PushNotificationMessage pushMessage = new PushNotificationMessage();
        pushMessage.msgId = message.getMessageId();
        pushMessage.notificationTitle = message.getTitle();
        pushMessage.alias = message.getAlias();
        pushMessage.userAccount = message.getUserAccount();
        pushMessage.notificationCategory = message.getCategory();
        pushMessage.notificationId = message.getNotifyId();
        pushMessage.notificationType = message.getNotifyType();
        pushMessage.description = message.getDescription();
        pushMessage.notificationExtras = message.getContent();

        return pushMessage;
    }
}

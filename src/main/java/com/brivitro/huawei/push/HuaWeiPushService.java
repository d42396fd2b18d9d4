/*
 * Handles Huawei push callbacks. New tokens go to PushManager as the Huawei registration id. Each
 * incoming data message is wrapped in a PushNotificationMessage, routed to the app's
 * NotificationListener and reported, while send results are only logged.
 */
package com.brivitro.huawei.push;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.LegoPushMessageActivity;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.listener.NotificationListener;

import app.push.report.PushReporter;

public class HuaWeiPushService extends HmsMessageService {

    @Override
    public void onNewToken(String token) {
        PushLog.logDebug("HuaWeiPushService, onNewToken called and token=" + token);
        // Empty or null tokens are ignored, so setRegistrationIdForHuawei only receives non-empty
        // values.
        if (!TextUtils.isEmpty(token)) {
            PushManager.getInstance().setRegistrationIdForHuawei(token);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Logged before the null check, so a null message is still recorded as null.
        PushLog.logDebug("HuaWeiPushService, onMessageReceived called and message="
                + (remoteMessage == null ? null : "get Data: " + remoteMessage.getData()
                + "\n getFrom: " + remoteMessage.getFrom() + "\n getTo: " + remoteMessage.getTo()
                + "\n getMessageId: " + remoteMessage.getMessageId() + "\n getSendTime: " + remoteMessage.getSentTime()
                + "\n getDataMap: " + remoteMessage.getDataOfMap() + "\n getMessageType: " + remoteMessage.getMessageType()
                + "\n getTtl: " + remoteMessage.getTtl() + "\n getToken: " + remoteMessage.getToken()));
        if (remoteMessage == null) {
            return;
        }
        PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
        pushNotificationMessage.notificationExtras = remoteMessage.getData();
        pushNotificationMessage.context = PushManager.getInstance().getContext();
        NotificationListener pushClientListener = PushManager.getInstance().getPushListener();
        if (pushClientListener != null) {
            // A payload that passes isValidExtras goes to onNotificationDismissed unless
            // LegoPushMessageActivity.lastExtras already contains it; in that case nothing is sent
            // and lastExtras is left as it is. After such a dispatch lastExtras is cleared. Any
            // other payload goes to onNotificationClicked.
            if(DeviceInfo.isValidExtras(remoteMessage.getData())){
                if(LegoPushMessageActivity.lastExtras==null||LegoPushMessageActivity.lastExtras.contains(remoteMessage.getData())==false){
                    pushClientListener.onNotificationDismissed(PushManager.getInstance().getContext(), pushNotificationMessage);
                    LegoPushMessageActivity.lastExtras = null;
                }
            }else {
                pushClientListener.onNotificationClicked(PushManager.getInstance().getContext(), pushNotificationMessage);
            }
        }
        // Reported whether or not a listener is set and whether or not a callback fired.
        PushReporter.reportEvent("zpush_receive_msg", PushReporter.buildParams(PushManager.brand, pushNotificationMessage.notificationExtras));
    }

    @Override
    public void onMessageSent(String msgId) {
        PushLog.logDebug("HuaWeiPushService, onMessageSent called and msgId=" + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        // The error code appears only for a SendException; for other exceptions it is left blank.
        PushLog.logDebug("HuaWeiPushService, onSendError called and msgId=" + msgId
                + " errorCode=" + (exception instanceof SendException ? ((SendException) exception).getErrorCode() : "")
                + " errorMsg=" + exception.getMessage());
    }



}

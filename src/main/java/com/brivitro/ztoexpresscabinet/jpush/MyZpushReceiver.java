/*
 * Receives callbacks from the push framework's base receiver and passes the payload of custom
 * messages on to the main screen. Only onMessage adds behaviour. It logs the whole message as
 * JSON, parses its notificationExtras as a JSON object, and hands the string under "contentJson"
 * to MainActivity.dealNettyMessage. The other overrides only delegate to the base class.
 */
package com.brivitro.ztoexpresscabinet.jpush;

import android.content.Context;
import android.content.Intent;

import com.brivitro.framework.push.PushActionReceiver;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.utils.ztobaseutils.util.base.JsonUtils;
import com.brivitro.utils.ztobaseutils.util.base.LogUtils;
import com.brivitro.ztoexpresscabinet.business.view.MainActivity;

import org.json.JSONObject;

public class MyZpushReceiver extends PushActionReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    /**推送一直到前端的内容*/
    @Override
    public void onMessage(Context context, PushNotificationMessage pushNotificationMessage) {
        super.onMessage(context, pushNotificationMessage);
        // Any failure is caught and printed, and the message is then dropped without reaching
        // MainActivity. Failures include extras that are not a JSON object and extras that have no
        // "contentJson" key.
        try {
            LogUtils.print("自定义消息onMessage="+ JsonUtils.toJson(pushNotificationMessage));
            JSONObject jsonObject=new JSONObject(pushNotificationMessage.notificationExtras);
            String nettyMessage= jsonObject.getString("contentJson");
            MainActivity.dealNettyMessage(nettyMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        super.onNotifyMessageArrived(context, pushNotificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, PushNotificationMessage pushNotificationMessage) {
        super.onNotifyMessageOpened(context, pushNotificationMessage);
    }
}

/*
 * Handles a tap on a push notification. onCreate builds one PushNotificationMessage from three
 * sources in order: parseOppoExtras, the notificationExtras extra and the serialized key_message
 * extra. A later source that is present overwrites the earlier extras. Sources carrying a message
 * id trigger a type-2 receipt through PushManager. The NotificationListener then gets the message,
 * PushReporter gets an event, and the activity finishes.
 */
package com.brivitro.framework.push.base;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.brivitro.framework.push.PushLog;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.bean.MiPushMessage;
import com.brivitro.framework.push.base.bean.ReceiptNotification;
import com.brivitro.framework.push.base.util.DeviceInfo;
import com.brivitro.framework.push.listener.NotificationListener;

import app.push.report.PushReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

/**
 * 通知栏点击后触发的Activity
 */
public class LegoPushMessageActivity extends Activity {

    /**
     * Holds the most recent notificationExtras intent extra across instances; payloads found by
     * parseOppoExtras or key_message never reach it.
     */
    public static String lastExtras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            PushLog.logDebug("LegoPushMessageActivity, begin");

            PushNotificationMessage pushNotificationMessage = new PushNotificationMessage();
            // Runs first so that the plain extra and key_message, when present, override what it
            // found; its boolean result is not used.
            parseOppoExtras(pushNotificationMessage);

            String notificationExtras = getIntent().getStringExtra("notificationExtras");
            if (notificationExtras != null) {
                pushNotificationMessage.notificationExtras = notificationExtras;
                lastExtras = notificationExtras;

                ReceiptNotification receiptNotification = null;
                try {
                    // Parsed here only to read legoChannel as the receipt brand; reportReceipt
                    // parses the string again for the message id. Malformed JSON is swallowed so
                    // the click still reaches the listener.
                    receiptNotification = new Gson()
                            .fromJson(notificationExtras, ReceiptNotification.class);
                } catch (JsonSyntaxException e) {
                    // Extras that are no JSON object carry no receipt; the click is still handled.
                }
                // Gson returns null for empty input, which skips the receipt.
                if (receiptNotification != null) {
                    reportReceipt(notificationExtras, receiptNotification.getLegoChannel());
                }
            }

            Serializable obj = getIntent().getSerializableExtra("key_message");
            if (obj != null) {
                // 小米的消息
                MiPushMessage miPushMessage = DeviceInfo.toMiPushMessage(obj);
                pushNotificationMessage.notificationExtras = miPushMessage.content;
                pushNotificationMessage.msgId = miPushMessage.messageId;
                PushManager.getInstance().sendReceipt(pushNotificationMessage.msgId, null, 2, "");
            }

            NotificationListener pushListener = PushManager.getInstance().getPushListener();
            if (pushListener != null) {
                pushListener.onNotificationArrived(this, pushNotificationMessage);
            }

            PushLog.logDebug("LegoPushMessageActivity, end and notificationExtras=" + pushNotificationMessage.notificationExtras);
            PushReporter.reportEvent("", PushReporter.buildParams(PushManager.brand, DeviceInfo.toJson(pushNotificationMessage)));
            finish();
        } catch (Throwable exception) {
            exception.printStackTrace();
            PushLog.logDebug("LegoPushMessageActivity, error and message=" + exception.getMessage());
        }
    }


    /**
     * When the extras hold legoChannel "4", every extra is copied into a map and serialized as the
     * payload. Otherwise the notificationExtras query parameter of the intent's data Uri is used.
     * Both paths send a receipt with brand "oppo" and return true; false means nothing was found.
     */
    protected boolean parseOppoExtras(PushNotificationMessage pushNotificationMessage) {

        if (getIntent().getExtras() != null) {
            //oppo新协议的数据提取
            Bundle bundle = getIntent().getExtras();
            Set<String> key = bundle.keySet();
            if (key != null && key.contains("legoChannel") && "4".equals(bundle.getString("legoChannel"))) {
                HashMap<String, String> newOppo = new HashMap<>();
                for (String s : key) {
                    // Bundle.getString gives null for a value that is not a String, so such extras
                    // enter the map as null.
                    newOppo.put(s, bundle.getString(s));
                }
                //回执统计
                String notificationExtras = new GsonBuilder().disableHtmlEscaping().create().toJson(newOppo);
                pushNotificationMessage.notificationExtras = notificationExtras;
                reportReceipt(notificationExtras, "oppo");

                PushLog.logDebug("LegoPushMessageActivity, parseOPPOData called and newOppo=" + newOppo.toString());
                return true;
            } else {
                //oppo老协议的数据提取
                Uri uri = getIntent().getData();
                if (uri != null) {
                    String oldOppo = uri.getQueryParameter("notificationExtras");
                    if (oldOppo != null) {
                        pushNotificationMessage.notificationExtras = oldOppo;
                        //回执统计
                        reportReceipt(oldOppo, "oppo");
                        PushLog.logDebug("LegoPushMessageActivity, parseOPPOData called and oldOppo=" + oldOppo);
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * Sends a type-2 receipt only when the payload parses and has a non-empty msgId; any error is
     * just printed, so click handling continues.
     */
    private void reportReceipt(String notificationExtras, String brand) {
        try {
            ReceiptNotification receiptNotification = new Gson()
                    .fromJson(notificationExtras, ReceiptNotification.class);
            if (receiptNotification != null && !TextUtils.isEmpty(receiptNotification.getMsgId())) {
                PushManager.getInstance().sendReceipt(receiptNotification.getMsgId(), null, 2, brand);
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
    }
}

package com.brivitro.framework.push.base.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brivitro.framework.push.PushManager;
import com.brivitro.framework.push.PushNotificationMessage;
import com.brivitro.framework.push.base.bean.MiPushMessage;
import com.brivitro.framework.push.base.bean.ReceiptNotification;

import app.device.DeviceIdProvider;
import app.stats.ProcessUtils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device, process and message helpers shared by the push channels.
 */
public class DeviceInfo {

    private static final Gson GSON = new Gson();

    /**
     * Platform message ids already passed on, the last 100 of them.
     */
    private static final Map<String, Boolean> NOTIFIED = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 100;
        }
    };

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static String getDeviceId() {
        return DeviceIdProvider.getDeviceId(PushManager.getInstance().getContext());
    }

    /**
     * Hex of the MAC of data under key; "" when it can't be computed (no key, unknown algorithm).
     */
    public static String hmac(String key, String data, String algorithm) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), algorithm));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads content and message id from the Xiaomi SDK's message through its getters.
     */
    public static MiPushMessage toMiPushMessage(Serializable obj) throws Exception {
        MiPushMessage message = new MiPushMessage();
        message.content = (String) obj.getClass().getMethod("getContent").invoke(obj);
        message.messageId = (String) obj.getClass().getMethod("getMessageId").invoke(obj);
        return message;
    }

    /**
     * The platform message id (ZPUSH_MSG_ID) of notification extras, or null if they have none.
     */
    private static String platformMsgId(String extras) {
        if (TextUtils.isEmpty(extras)) {
            return null;
        }
        try {
            ReceiptNotification notification = GSON.fromJson(extras, ReceiptNotification.class);
            return notification == null || TextUtils.isEmpty(notification.getMsgId()) ? null : notification.getMsgId();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True for extras of a platform notification, which carry a platform message id.
     */
    public static boolean isValidExtras(String extras) {
        return platformMsgId(extras) != null;
    }

    /**
     * False for empty content and for a platform message already passed on by another channel.
     */
    public static boolean shouldNotify(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        String msgId = platformMsgId(content);
        synchronized (NOTIFIED) {
            return msgId == null || NOTIFIED.put(msgId, Boolean.TRUE) == null;
        }
    }

    public static String toReportData(PushNotificationMessage message) {
        Map<String, Object> map = new HashMap<>();
        map.put("msgId", message.msgId);
        map.put("title", message.notificationTitle);
        map.put("extras", message.notificationExtras);
        return toJson(map);
    }

    public static boolean isMainProcess() {
        try {
            return ProcessUtils.isMainProcess(PushManager.getInstance().getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}

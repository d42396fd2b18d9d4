/*
 * Carries one push message between components: a bean of public fields passed inside intents as a
 * Parcelable, in the form PushActionReceiver reads it. writeToParcel and the Parcel constructor
 * handle the same nineteen fields in the same order. getPushBrand maps a channel code found in the
 * JSON extras to a brand name. The context field is not parcelled, so a message rebuilt from an
 * intent has a null context.
 */
package com.brivitro.framework.push;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方自建推送模型类
 */
@Keep
public class PushNotificationMessage implements Parcelable {

    /**
     * 默认通知渠道id
     */
    @Deprecated
    public final static String NOTIFICATION_DEFAULT_CHANNEL_ID = "zpush";
    /**
     * Type of notification message. Message arrived.
     */
    public final static String TYPE_MESSAGE_ARRIVED = "1";
    /**
     * Type of pass through message.
     */
    public final static String TYPE_PASS_THROUGH_MESSAGE = "2";
    /**
     * Type of notification message. User opened a notification message.
     */
    public final static String TYPE_MESSAGE_OPENED = "3";

    /**
     * Channel codes that getPushBrand compares against the legoChannel value in
     * notificationExtras. BRAND_MQTT has no case of its own and reaches the default branch.
     */
    public final static String BRAND_JPUSH = "1";
    public final static String BRAND_HUAWEI = "2";
    public final static String BRAND_XIAOMI = "3";
    public final static String BRAND_OPPO = "4";
    public final static String BRAND_VIVO = "5";
    public final static String BRAND_MQTT = "6";
    /**
     * 消息id
     */
    public String msgId;
    /**
     * 消息体
     */
    public String notificationContent;
    /**
     * 标题
     */
    public String notificationTitle;
    /**
     * 通知小图标路径
     */
    public String notificationSmallIcon;
    /**
     * 通知大图标路径
     */
    public String notificationLargeIcon;
    /**
     * 通知额外信息
     */
    public String notificationExtras;
    /**
     * 对应notification.builderId
     */
    public int notificationBuilderId;
    /**
     * 通知大文本
     */
    public String notificationBigText;
    /**
     * 通知大图
     */
    public String notificationBigPicPath;
    /**
     * 通知数组
     */
    public String notificationInbox;
    /**
     * 通知优先级
     */
    public int notificationPriority;
    /**
     * 通知分类
     */
    public String notificationCategory;
    /**
     * 通知Id
     */
    public int notificationId;
    /**
     * 通知类型
     */
    public int notificationType;
    /**
     * 通知渠道id
     */
    public String notificationChannelId;

    /**
     * Neither written to nor read from the parcel, though toString prints it. It is null after the
     * message crosses an intent unless something sets it again.
     */
    public Context context;
    /**
     * web消息地址
     */
    public String webPagePath;
    /**
     * 消息描述
     */
    public String description;
    /**
     * 用户account
     */
    public String userAccount;
    /**
     * 别名
     */
    public String alias;

    /**
     * 根据extras标签内容判断是哪个推送
     */
    public String getPushBrand() {
        // This default is kept when the extras are null, cannot be parsed, have no legoChannel
        // key, or carry a code with no case.
        String pushBrand = "mqtt";
        if (notificationExtras != null) {
            try {
                // optString returns the empty fallback when the key is missing, and no case
                // matches it. For example, extras {"legoChannel":"4"} match BRAND_OPPO and return
                // that brand's name, while {"legoChannel":"6"} or {} return mqtt.
                String channel = new JSONObject(notificationExtras).optString("legoChannel", "");
                switch (channel) {
                    case BRAND_OPPO:
                        pushBrand = "oppo";
                        break;
                    case BRAND_VIVO:
                        pushBrand = "vivo";
                        break;
                    case BRAND_HUAWEI:
                        pushBrand = "huawei";
                        break;
                    case BRAND_XIAOMI:
                        pushBrand = "xiaomi";
                        break;
                    // BRAND_JPUSH shares the default branch, so it also yields mqtt.
                    case BRAND_JPUSH:
                    default:
                        pushBrand = "mqtt";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushBrand;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with strings and ints
     * interleaved. Adding, removing or reordering a field on only one side shifts every later
     * value.
     */
    protected PushNotificationMessage(Parcel in) {
        msgId = in.readString();
        notificationContent = in.readString();
        notificationTitle = in.readString();
        notificationSmallIcon = in.readString();
        notificationLargeIcon = in.readString();
        notificationExtras = in.readString();
        notificationBuilderId = in.readInt();
        notificationBigText = in.readString();
        notificationBigPicPath = in.readString();
        notificationInbox = in.readString();
        notificationPriority = in.readInt();
        notificationCategory = in.readString();
        notificationId = in.readInt();
        notificationType = in.readInt();
        notificationChannelId = in.readString();
        webPagePath = in.readString();
        description = in.readString();
        userAccount = in.readString();
        alias = in.readString();
    }

    /**
     * Builds an empty message to fill in field by field. All strings start as null and all ints as
     * zero.
     */
    public PushNotificationMessage() {
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild messages, for example in
     * getParcelableExtra.
     */
    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            return new PushNotificationMessage(in);
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            // Array slots start as null.
            return new PushNotificationMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the layout the Parcel constructor depends on.
        dest.writeString(msgId);
        dest.writeString(notificationContent);
        dest.writeString(notificationTitle);
        dest.writeString(notificationSmallIcon);
        dest.writeString(notificationLargeIcon);
        dest.writeString(notificationExtras);
        dest.writeInt(notificationBuilderId);
        dest.writeString(notificationBigText);
        dest.writeString(notificationBigPicPath);
        dest.writeString(notificationInbox);
        dest.writeInt(notificationPriority);
        dest.writeString(notificationCategory);
        dest.writeInt(notificationId);
        dest.writeInt(notificationType);
        dest.writeString(notificationChannelId);
        dest.writeString(webPagePath);
        dest.writeString(description);
        dest.writeString(userAccount);
        dest.writeString(alias);
    }

    @Override
    public String toString() {
        // Includes context even though it is not parcelled; PushActionReceiver uses this text in
        // its debug log.
        return "PushNotificationMessage{" +
                "msgId='" + msgId + '\'' +
                ", context=" + context +
                ", notificationContent='" + notificationContent + '\'' +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", notificationSmallIcon='" + notificationSmallIcon + '\'' +
                ", notificationLargeIcon='" + notificationLargeIcon + '\'' +
                ", notificationExtras='" + notificationExtras + '\'' +
                ", notificationBuilderId=" + notificationBuilderId +
                ", notificationBigText='" + notificationBigText + '\'' +
                ", notificationBigPicPath='" + notificationBigPicPath + '\'' +
                ", notificationInbox='" + notificationInbox + '\'' +
                ", notificationPriority=" + notificationPriority +
                ", notificationCategory='" + notificationCategory + '\'' +
                ", notificationId=" + notificationId +
                ", notificationType=" + notificationType +
                ", notificationChannelId='" + notificationChannelId + '\'' +
                ", webPagePath='" + webPagePath + '\'' +
                ", description='" + description + '\'' +
                ", userAccount='" + userAccount + '\'' +
                ", alias='" + alias + '\'' +
                '}';
    }
}

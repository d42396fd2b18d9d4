package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

/**
 * Content and id of a Xiaomi push message handed to the notification activity.
 */
@Keep
public class MiPushMessage {
    public String content;
    public String messageId;
}

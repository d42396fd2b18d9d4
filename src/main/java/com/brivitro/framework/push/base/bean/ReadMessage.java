/*
 * Holds the message ids to mark as read plus the registration id; the list is the caller's own,
 * not a copy.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * 标记已读参数
 */
@Keep
public class ReadMessage {
    private List<Long> msgIds;
    private String registrationId;

    public ReadMessage(List<Long> msgIds, String registrationId) {
        this.msgIds = msgIds;
        this.registrationId = registrationId;
    }
}

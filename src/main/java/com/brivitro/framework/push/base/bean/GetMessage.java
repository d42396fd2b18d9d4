/*
 * Holds the query for a message list: a history flag, the device registration id and a last id
 * that may be null.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

/**
 * 消息列表查询参数: history or new messages after lastId.
 */
@Keep
public class GetMessage {
    private boolean isHistory;
    private String registrationId;
    private Long lastId;

    public GetMessage(boolean isHistory, String registrationId, Long lastId) {
        this.isHistory = isHistory;
        this.registrationId = registrationId;
        this.lastId = lastId;
    }
}

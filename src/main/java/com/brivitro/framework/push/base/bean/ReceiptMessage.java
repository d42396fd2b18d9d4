package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

/**
 * 消息回执: type 1 arrived, 2 opened; traceId is the vendor's message id.
 */
@Keep
public class ReceiptMessage {
    public String appKey;
    public String registrationId;
    public String msgId;
    public int type;
    public String traceId;
}

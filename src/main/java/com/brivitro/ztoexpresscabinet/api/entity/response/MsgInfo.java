/*
 * Serializable pair of a message id and a message type. Each has a getter and a setter, and
 * neither setter checks its value.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class MsgInfo implements Serializable {
    private String msgId;
    private String msgType;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}

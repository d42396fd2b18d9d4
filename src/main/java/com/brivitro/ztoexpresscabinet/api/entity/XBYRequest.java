package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

/**
 * A command to the cabinet service. boxNum and timeout are left out of the JSON unless set.
 */
public class XBYRequest implements Serializable {
    /**
     * The command's action type; no setter checks its value.
     */
    private String actionType;
    /**
     * A primitive, so it is always present and is 0 when never set.
     */
    private int actionValue;
    private String msgId;
    private String msgTime;
    private String cabinetId;
    private String boxId;
    /**
     * Boxed, unlike actionValue, so an unset box count or timeout stays null.
     */
    private Integer boxNum;
    private Integer timeout;

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setActionValue(int actionValue) {
        this.actionValue = actionValue;
    }

    /**
     * The only getter, letting callers read back the id they assigned.
     */
    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public void setCabinetId(String cabinetId) {
        this.cabinetId = cabinetId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setBoxNum(Integer boxNum) {
        this.boxNum = boxNum;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }
}

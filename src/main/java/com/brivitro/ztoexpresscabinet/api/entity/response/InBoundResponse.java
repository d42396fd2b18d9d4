/*
 * Serializable result of placing a parcel into a compartment: message id and type, board and lock
 * number, delivery record id, take code and box number, each with a plain getter and setter.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class InBoundResponse implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances stay readable after compatible field
     * changes, instead of relying on a UID derived from the class structure; change it only on an
     * incompatible change.
     */
    private static final long serialVersionUID = 1622823992177616457L;
    private String msgId;
    private String msgType;
    private String boardNo;
    private String lockNo;
    /**
     * Primitive long, reads 0 until set.
     */
    private long deliverRecordId;
    private String takeCode;
    private String boxNumber;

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

    public String getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(String boardNo) {
        this.boardNo = boardNo;
    }

    public String getLockNo() {
        return lockNo;
    }

    public void setLockNo(String lockNo) {
        this.lockNo = lockNo;
    }

    public long getDeliverRecordId() {
        return deliverRecordId;
    }

    public void setDeliverRecordId(long deliverRecordId) {
        this.deliverRecordId = deliverRecordId;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }
}

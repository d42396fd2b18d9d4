/*
 * Read-only serializable row of ten string fields. They are the order and send order numbers, a
 * send code, the box, board and lock numbers, the sender's name, mobile and city, and the
 * receiver's city. With no setters, only deserialization fills them, and any field it skips reads
 * as null.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class ReceiveItem implements Serializable {
    private String orderNo;
    private String sendOrderNo;
    private String sendCode;
    private String boxNo;
    private String boardNo;
    private String lockNo;
    private String senderName;
    private String senderMobile;
    private String senderCity;
    private String receiverCity;

    public String getOrderNo() {
        return orderNo;
    }

    public String getSendOrderNo() {
        return sendOrderNo;
    }

    public String getSendCode() {
        return sendCode;
    }

    public String getBoxNo() {
        return boxNo;
    }

    public String getBoardNo() {
        return boardNo;
    }

    public String getLockNo() {
        return lockNo;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getSenderMobile() {
        return senderMobile;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public String getReceiverCity() {
        return receiverCity;
    }
}

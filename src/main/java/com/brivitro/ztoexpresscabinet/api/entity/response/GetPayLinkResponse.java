/*
 * Serializable bean pairing a payment URL and order code with the compartment it concerns,
 * identified by box number plus board and lock number; accessors only store and return values.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class GetPayLinkResponse implements Serializable {
    private String boxNum;
    /**
     * The URL is kept as an opaque string; no format or scheme check is made here.
     */
    private String url;
    private String orderCode;
    private String boardNo;
    private String lockNo;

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

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}

/*
 * Serializable result of an open-compartment request, naming the compartment by box number, device
 * code, board and lock number together with an integer open result.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class GetOpenBoxResult implements Serializable {
    private String boxNum;
    /**
     * openResult is a primitive int, so it reads 0 until set; the meaning of each code is decided
     * by the code that fills it.
     */
    private int openResult;
    private String deviceCode;
    private String boardNo;
    private String lockNo;

    public int getOpenResult() {
        return openResult;
    }

    public void setOpenResult(int openResult) {
        this.openResult = openResult;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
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
}

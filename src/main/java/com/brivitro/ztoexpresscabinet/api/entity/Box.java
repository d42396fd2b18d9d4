/*
 * Serializable holder for one cabinet compartment's identifiers: a box number, a board number and
 * a lock number. All three are strings that are read and written only through the plain getters
 * and setters below, and each is null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

public class Box implements Serializable {
    private String boxNum;//箱口编号
    private String boardNo;
    private String lockNo;

    public String getBoardNo() {
        return boardNo;
    }

    public void setBoardNo(String boardNo) {
        this.boardNo = boardNo;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public String getLockNo() {
        return lockNo;
    }

    public void setLockNo(String lockNo) {
        this.lockNo = lockNo;
    }
}

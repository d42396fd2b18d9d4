/*
 * Serializable bean describing one cabinet compartment: identifiers for its board and lock, its
 * number and type, and several status codes, each read and written through a plain getter and
 * setter with no checks or conversion.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class BoxInfo implements Serializable {
    /**
     * Board and lock numbers are kept as strings, so leading zeros or non-numeric values pass
     * through unchanged.
     */
    private String boardNo;
    private String lockNo;
    private String boxNumber;//格口号
    private Integer boxType;//格口类型
    /**
     * All status fields are Integer wrappers, so an unset or absent value reads as null rather
     * than 0; callers unboxing them into int must check for null first.
     */
    private Integer tmpBoxStatus;
    private Integer boxStatus;//箱门状态
    private Integer isOpen;//是否开门超时
    private Integer boxStatusNew; //箱门新状态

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

    public Integer getTmpBoxStatus() {
        return tmpBoxStatus;
    }

    public void setTmpBoxStatus(Integer tmpBoxStatus) {
        this.tmpBoxStatus = tmpBoxStatus;
    }

    public Integer getBoxStatusNew() {
        return boxStatusNew;
    }

    public void setBoxStatusNew(Integer boxStatusNew) {
        this.boxStatusNew = boxStatusNew;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public Integer getBoxType() {
        return boxType;
    }

    public void setBoxType(Integer boxType) {
        this.boxType = boxType;
    }

    public Integer getBoxStatus() {
        return boxStatus;
    }

    public void setBoxStatus(Integer boxStatus) {
        this.boxStatus = boxStatus;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }
}

/*
 * Serializable description of one compartment used in request payloads. It holds number, board and
 * lock identifiers, a cabinet type, a depot code and a size value. The accessors only store and
 * return these values, check nothing, and the int fields read 0 until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class Box implements Serializable {
    /**
     * This fixed version id keeps serialized instances compatible while it stays unchanged;
     * changing it makes Box objects serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -6522491240054373270L;

    private String boxNumber;//箱口编号
    private String boardNo;
    private String lockNo;
    private int cabinetType;
    private String depotCode; // 站点编号(点点取用到)
    /**
     * Because this is an int, 0 is both the unset default and a value a caller could set on
     * purpose.
     */
    private int specifications; // 箱口规格(点点取用到)

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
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

    public int getCabinetType() {
        return cabinetType;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }

    /**
     * Static accessor for the version id constant, so it returns the same value whatever instance
     * or class it is called through.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public int getSpecifications() {
        return specifications;
    }

    public void setSpecifications(int specifications) {
        this.specifications = specifications;
    }
}

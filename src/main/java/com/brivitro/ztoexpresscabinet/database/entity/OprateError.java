/*
 * Carries one box operation record with what is needed to report it again: the kind of operation
 * as an int, depot, device, bill, express company, box number, reject reason, send code and
 * creation time. The two identifiers differ: dbId is nullable, while id is a primitive that stays
 * 0 when unset. Every field is private and reached only through its getter and setter.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

/**
 * A box operation whose report failed, kept in OPRATE_ERROR to be sent again. dbId is the row key;
 * id is the delivery record id.
 */
public class OprateError implements Serializable {
    /**
     * Boxed, so an entity that has not been stored yet can carry null here.
     */
    private Long dbId;
    /**
     * A primitive int that is 0 after the empty constructor, so an unset type cannot be told apart
     * from a type of 0.
     */
    private int type;
    private String depotCode;
    private String deviceCode;
    private long id;
    private String billCode;
    private String expressCompanyCode;
    private String boxNumber;
    private String rejectReason;
    private String sendCode;
    /**
     * Boxed, unlike id, so it may be null; code that compares or sorts by it must check for null
     * before unboxing.
     */
    private Long createTime;

    /**
     * Arguments follow the field order; several neighbouring parameters are Strings, so a swapped
     * pair still compiles.
     */
    public OprateError(Long dbId, int type, String depotCode, String deviceCode, long id, String billCode, String expressCompanyCode, String boxNumber, String rejectReason, String sendCode, Long createTime) {
        this.dbId = dbId;
        this.type = type;
        this.depotCode = depotCode;
        this.deviceCode = deviceCode;
        this.id = id;
        this.billCode = billCode;
        this.expressCompanyCode = expressCompanyCode;
        this.boxNumber = boxNumber;
        this.rejectReason = rejectReason;
        this.sendCode = sendCode;
        this.createTime = createTime;
    }

    public OprateError() {
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getSendCode() {
        return sendCode;
    }

    public void setSendCode(String sendCode) {
        this.sendCode = sendCode;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}

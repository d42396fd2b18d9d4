/*
 * Holds one record of the OFFLINE table as a plain serializable object, with a nullable Long id as
 * the database key. The remaining fields are filled in by the all-fields constructor or by the
 * setters. OfflineDao reads and writes each field, and the constructor's parameter order matches
 * the table's column order.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

public class Offline implements Serializable {
    /**
     * Fixed so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -3707042754681782264L;
    private String billCode;
    private String boardNo;
    private String boxNumber;
    /**
     * A primitive, so it is 0 rather than null until set; OfflineDao stores it in a NOT NULL
     * column.
     */
    private long deliverRecordId;
    private String depotCode;
    private String deviceCode;
    /**
     * Null until the row is inserted; OfflineDao treats a null id as having no key and lets SQLite
     * assign one.
     */
    private Long id;
    private String lockNo;
    private String takeCode;
    private String takeDate;
    /**
     * Defaults to false; getUsed and isUsed both return this same field.
     */
    private boolean used;

    public Offline(Long id, String billCode, String deviceCode, String depotCode, String takeCode, String boxNumber, String takeDate, boolean used, String boardNo, String lockNo, long deliverRecordId) {
        this.id = id;
        this.billCode = billCode;
        this.deviceCode = deviceCode;
        this.depotCode = depotCode;
        this.takeCode = takeCode;
        this.boxNumber = boxNumber;
        this.takeDate = takeDate;
        this.used = used;
        this.boardNo = boardNo;
        this.lockNo = lockNo;
        this.deliverRecordId = deliverRecordId;
    }

    public Offline() {
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Boxes the primitive. The Long overload further down is the one that accepts null, and a call
     * with a Long argument such as setId(Long.valueOf(7)) resolves to that overload.
     */
    public void setId(long id) {
        this.id = Long.valueOf(id);
    }

    public String getBillCode() {
        return this.billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDeviceCode() {
        return this.deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDepotCode() {
        return this.depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public boolean isUsed() {
        return this.used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public String getTakeDate() {
        return this.takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public String getTakeCode() {
        return this.takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getBoxNumber() {
        return this.boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public boolean getUsed() {
        return this.used;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBoardNo() {
        return this.boardNo;
    }

    public void setBoardNo(String boardNo) {
        this.boardNo = boardNo;
    }

    public String getLockNo() {
        return this.lockNo;
    }

    public void setLockNo(String lockNo) {
        this.lockNo = lockNo;
    }

    public long getDeliverRecordId() {
        return this.deliverRecordId;
    }

    public void setDeliverRecordId(long deliverRecordId) {
        this.deliverRecordId = deliverRecordId;
    }
}

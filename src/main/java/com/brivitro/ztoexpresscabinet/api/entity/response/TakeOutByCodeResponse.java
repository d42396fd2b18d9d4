/*
 * Response for taking a parcel out by code, adding to MsgInfo the compartment location, courier
 * name and phone, entry type, bill code, delivery record id, depot, device and express company
 * codes, and fee. Accessors only read and write fields, with no checks or derived values.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

public class TakeOutByCodeResponse extends MsgInfo {
    /**
     * Board and lock number are held next to boxNumber as separate strings; nothing here ties one
     * to the others.
     */
    private String boardNo;
    private String lockNo;
    private String courierName;
    private String courierPhone;
    /**
     * enterType, deliverRecordId and fee are primitives and read 0 until set, while the string
     * fields read null.
     */
    private int enterType;
    private String billCode;
    private long deliverRecordId;
    private String boxNumber;//格口号
    private String depotCode;
    private String deviceCode;
    private String expressCompanyCode;
    /**
     * fee is a double; no currency or rounding is applied in this class.
     */
    private double fee;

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

    public String getCourierName() {
        return courierName;
    }

    public void setCourierName(String courierName) {
        this.courierName = courierName;
    }

    public String getCourierPhone() {
        return courierPhone;
    }

    public void setCourierPhone(String courierPhone) {
        this.courierPhone = courierPhone;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public long getDeliverRecordId() {
        return deliverRecordId;
    }

    public void setDeliverRecordId(long deliverRecordId) {
        this.deliverRecordId = deliverRecordId;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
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

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }
}

/*
 * Serializable request that places one parcel into a compartment. It combines compartment
 * identifiers (box number, board and lock numbers), the waybill and receiver details, depot and
 * device codes, an express company code, an inbound date and a courier code. The field
 * declarations are spread between the accessors, but each field is still used only by its own
 * getter and setter. No value is checked or derived here, so callers have to fill every field they
 * need before sending.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class InBoundRequest implements Serializable {
    private String boxNumber;
    private String boardNo;
    private String lockNo;
    private String billCode; // 运单号
    private String receiveName;// 用户姓名
    private String depotCode;// 站点信息
    private String deviceCode; // 设备编号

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

    /**
     * This is a string that the class neither formats nor checks; it is null until
     * setReceiverMobile is called.
     */
    private String receiverMobile; // 手机号

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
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

    /**
     * This is a plain string code, null until set.
     */
    private String expressCompanyCode;// 特配公司编号
    /**
     * This is a long that stays 0 unless set; the class does not fix its unit.
     */
    private long inboundDate; //入库日期
    /**
     * This is the only courier identifier here, and it is kept apart from the receiver fields.
     */
    private String courierCode;

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }

    public long getInboundDate() {
        return inboundDate;
    }

    public void setInboundDate(long inboundDate) {
        this.inboundDate = inboundDate;
    }

    public String getCourierCode() {
        return courierCode;
    }

    public void setCourierCode(String courierCode) {
        this.courierCode = courierCode;
    }
}

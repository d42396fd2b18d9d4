/*
 * Serializable bean for one bill listed for return, with compartment number, express code, bill
 * code, delivery and over times as strings, and receiver phone.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class ReturnBill implements Serializable {

    private String boxNo;
    private String expressCode;
    private String billCode;
    private String deliveryTime;
    private String receivePhone;
    private String overTime;

    /**
     * The constructor fills five fields through their setters; expressCode is not a parameter, so
     * it stays null until setExpressCode is called. The class declares no no-argument constructor,
     * so it must be built with these arguments. Parameter order is boxNo then billCode, unlike the
     * setter order in the body.
     */
    public ReturnBill(String boxNo, String billCode, String deliveryTime, String receivePhone, String overTime) {
        setBillCode(billCode);
        setBoxNo(boxNo);
        setDeliveryTime(deliveryTime);
        setReceivePhone(receivePhone);
        setOverTime(overTime);
    }

    public String getBoxNo() {
        return boxNo;
    }

    public void setBoxNo(String boxNo) {
        this.boxNo = boxNo;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        this.receivePhone = receivePhone;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
}

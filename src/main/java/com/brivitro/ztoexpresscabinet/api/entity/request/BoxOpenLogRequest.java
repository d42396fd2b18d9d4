/*
 * Serializable record of one box-open attempt on a device. It holds the box number and device
 * code, three int result fields and an operation time stored as a long. The accessors only store
 * and return values, so what each result number means must be agreed between the sender and the
 * receiver.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 打开箱子记录
 */
public class BoxOpenLogRequest implements Serializable {
    private String boxNum;
    private String deviceCode;
    /**
     * firstGetResult, firstOpenResult and secondOpenResult all default to 0; no value is given
     * meaning or checked in this class.
     */
    private int firstGetResult;
    private int firstOpenResult;
    /**
     * This is a long that reads 0 when unset; the class does not fix its unit or time zone.
     */
    private long gmtDeviceOperate;
    private int secondOpenResult;

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getBoxNum() {
        return boxNum;
    }

    public void setBoxNum(String boxNum) {
        this.boxNum = boxNum;
    }

    public int getFirstOpenResult() {
        return firstOpenResult;
    }

    public void setFirstOpenResult(int firstOpenResult) {
        this.firstOpenResult = firstOpenResult;
    }

    public int getFirstGetResult() {
        return firstGetResult;
    }

    public void setFirstGetResult(int firstGetResult) {
        this.firstGetResult = firstGetResult;
    }

    public int getSecondOpenResult() {
        return secondOpenResult;
    }

    public void setSecondOpenResult(int secondOpenResult) {
        this.secondOpenResult = secondOpenResult;
    }

    public long getGmtDeviceOperate() {
        return gmtDeviceOperate;
    }

    public void setGmtDeviceOperate(long gmtDeviceOperate) {
        this.gmtDeviceOperate = gmtDeviceOperate;
    }
}

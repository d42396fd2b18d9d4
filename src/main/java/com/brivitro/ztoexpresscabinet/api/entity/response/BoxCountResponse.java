/*
 * Reports a device's box totals as a serializable bean. It holds an overall total, per-size counts
 * for big, middle, small and mini boxes, return and receive counts, and the device number.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

/**
 * 箱号 返回给后台数量
 * */
public class BoxCountResponse implements Serializable {


    /**
     * Pinned so that serialized instances stay readable when this class changes shape; editing the
     * value makes earlier serialized data incompatible.
     */
    private static final long serialVersionUID = -5385617380202305649L;
    /**格口总数*/
    private int total;
    /**大箱总数*/
    private int bigCount;
    /**中箱总数*/
    private int middleCount;
    /**小箱总数*/
    private int smallCount;
    /**微箱总数*/
    private int miniCount;
    /**寄退箱总数*/
    private int returnCount;
    /**收件箱总数*/
    private int receiveCount;

    /**设备号*/
    private String deviceNo;

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The total is stored independently, and nothing here checks that it equals the sum of the
     * other counts. For example, a total of 10 with bigCount, middleCount, smallCount and
     * miniCount each set to 2 is accepted as is.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public int getBigCount() {
        return bigCount;
    }

    public void setBigCount(int bigCount) {
        this.bigCount = bigCount;
    }

    public int getMiddleCount() {
        return middleCount;
    }

    public void setMiddleCount(int middleCount) {
        this.middleCount = middleCount;
    }

    public int getSmallCount() {
        return smallCount;
    }

    public void setSmallCount(int smallCount) {
        this.smallCount = smallCount;
    }

    public int getMiniCount() {
        return miniCount;
    }

    public void setMiniCount(int miniCount) {
        this.miniCount = miniCount;
    }

    public int getReturnCount() {
        return returnCount;
    }

    public void setReturnCount(int returnCount) {
        this.returnCount = returnCount;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }


}

/*
 * Describes one box type with its type id, a count, an amount held as a double and a display name,
 * in a serializable bean with plain accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class BoxEntity implements Serializable {

    /**寄件类型id*/
    private int boxTypeId;
    /**箱子数量*/
    private int boxCount;
    /**
     * A stored double that this class does not compute from boxCount or boxTypeId; it reads 0.0
     * until set.
     */
    private double deliveryAmount;
    private String boxTypeName;

    public int getBoxTypeId() {
        return boxTypeId;
    }

    public void setBoxTypeId(int boxTypeId) {
        this.boxTypeId = boxTypeId;
    }

    public int getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public double getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDeliveryAmount(double deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public String getBoxTypeName() {
        return boxTypeName;
    }

    public void setBoxTypeName(String boxTypeName) {
        this.boxTypeName = boxTypeName;
    }
}

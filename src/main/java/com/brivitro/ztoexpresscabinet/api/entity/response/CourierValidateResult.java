/*
 * Read-only serializable holder of an int type and a double limit balance. Both stay 0 unless
 * deserialization sets them.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class CourierValidateResult implements Serializable {
    private int type;
    private double limitBalance;

    public int getType() {
        return type;
    }

    public double getLimitBalance() {
        return limitBalance;
    }
}

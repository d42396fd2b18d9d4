/*
 * Holds four per-size box charges, for mini, small, medium and large boxes, as doubles in a
 * serializable bean with plain accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class BoxChargeResponse implements Serializable {

    /**
     * All four charges are doubles, so an amount such as 0.1 is held as a binary approximation,
     * and each charge reads 0.0 until set.
     */
    private double miniBoxCharge;
    private double largeBoxCharge;
    private double mediumBoxCharge;
    private double smallBoxCharge;

    public double getMiniBoxCharge() {
        return miniBoxCharge;
    }

    public void setMiniBoxCharge(double miniBoxCharge) {
        this.miniBoxCharge = miniBoxCharge;
    }

    public double getLargeBoxCharge() {
        return largeBoxCharge;
    }

    public void setLargeBoxCharge(double largeBoxCharge) {
        this.largeBoxCharge = largeBoxCharge;
    }

    public double getMediumBoxCharge() {
        return mediumBoxCharge;
    }

    public void setMediumBoxCharge(double mediumBoxCharge) {
        this.mediumBoxCharge = mediumBoxCharge;
    }

    public double getSmallBoxCharge() {
        return smallBoxCharge;
    }

    public void setSmallBoxCharge(double smallBoxCharge) {
        this.smallBoxCharge = smallBoxCharge;
    }
}

/*
 * Reports available box counts for large, medium and small sizes, plus an integer type, in a
 * serializable bean where each accessor touches one field.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class BoxCount implements Serializable {

    /**
     * No code here links this type to the three counts. All four fields read 0 until set, and
     * unlike BoxCountResponse there is no mini count.
     */
    private int type;
    private int availableQuantityLarge;
    private int availableQuantityMedium;
    private int availableQuantitySmall;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAvailableQuantityLarge() {
        return availableQuantityLarge;
    }

    public void setAvailableQuantityLarge(int availableQuantityLarge) {
        this.availableQuantityLarge = availableQuantityLarge;
    }

    public int getAvailableQuantityMedium() {
        return availableQuantityMedium;
    }

    public void setAvailableQuantityMedium(int availableQuantityMedium) {
        this.availableQuantityMedium = availableQuantityMedium;
    }

    public int getAvailableQuantitySmall() {
        return availableQuantitySmall;
    }

    public void setAvailableQuantitySmall(int availableQuantitySmall) {
        this.availableQuantitySmall = availableQuantitySmall;
    }
}

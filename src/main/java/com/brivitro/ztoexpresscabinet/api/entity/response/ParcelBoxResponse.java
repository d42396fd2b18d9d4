/*
 * Serializable bean wrapping a list of per-parcel ParcelForBoxResponse items together with an
 * integer detention time.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class ParcelBoxResponse implements Serializable {
    private List<ParcelForBoxResponse> items;
    /**
     * No unit is fixed here for detentionTime; it defaults to 0 when not set.
     */
    private int detentionTime;

    public int getDetentionTime() {
        return detentionTime;
    }

    public void setDetentionTime(int detentionTime) {
        this.detentionTime = detentionTime;
    }

    public List<ParcelForBoxResponse> getItems() {
        return items;
    }

    public void setItems(List<ParcelForBoxResponse> items) {
        this.items = items;
    }
}

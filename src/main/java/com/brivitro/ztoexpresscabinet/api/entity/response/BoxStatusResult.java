/*
 * Serializable pair of a take code and a delivery record id, with plain accessors.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class BoxStatusResult implements Serializable {
    private String takeCode;
    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long deliverRecordId;

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public long getDeliverRecordId() {
        return deliverRecordId;
    }

    public void setDeliverRecordId(long deliverRecordId) {
        this.deliverRecordId = deliverRecordId;
    }
}

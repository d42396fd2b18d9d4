/*
 * Serializable bean holding the delivery record id, take code and compartment number, the same
 * three values InBoundResponse carries without its message and board fields.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class InboundByBoxTypeResponse implements Serializable {
    /**
     * An unset record id reads as 0, not null.
     */
    private long deliverRecordId;
    private String takeCode;
    private String boxNumber;

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public long getDeliverRecordId() {
        return deliverRecordId;
    }

    public void setDeliverRecordId(long deliverRecordId) {
        this.deliverRecordId = deliverRecordId;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }
}

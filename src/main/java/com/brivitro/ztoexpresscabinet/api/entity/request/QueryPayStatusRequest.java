/*
 * Write-only serializable holder of one order code; only serialization reads it back.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class QueryPayStatusRequest implements Serializable {
    private String orderCode;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}

/*
 * Write-only serializable holder of one order code, set by its only method.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class QueryUserGetPayRequest implements Serializable {
    private String orderCode;

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}

/*
 * Read-only serializable pay details: pay type, amount as a string, expire and deposit times as
 * ints, a url and an order code. MainActivity.onPayDetails passes the whole object on to page 104.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class UserGetPayResponse implements Serializable {
    private int payType;
    private String amount;
    private int expireTime;
    private int depositTime;
    private String url;
    private String orderCode;

    public int getPayType() {
        return payType;
    }

    public String getAmount() {
        return amount;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public int getDepositTime() {
        return depositTime;
    }

    public String getUrl() {
        return url;
    }

    public String getOrderCode() {
        return orderCode;
    }
}

package com.brivitro.framework.net;

import androidx.annotation.Keep;

/**
 * Push server reply: status tells success, result carries the data.
 */
@Keep
public class HttpResult<T> {
    private boolean status;
    private T result;

    public boolean isStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }
}

package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * The gateway envelope: the payload goes under "data".
 */
public class Request<T> implements Serializable {
    private T data;

    public void setData(T data) {
        this.data = data;
    }
}

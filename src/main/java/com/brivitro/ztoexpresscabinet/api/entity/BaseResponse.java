package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

/**
 * Generic response wrapper whose result field holds a payload of type T.
 */
public class BaseResponse<T> implements Serializable {
    private T result;

    public T getResult() {
        return result;
    }
}

package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

/**
 * The gateway envelope. A call succeeded when status is true and statusCode is "200".
 */
public class Result<T> implements Serializable {
    private boolean status;
    private String statusCode;
    private String message;
    private T result;

    public boolean isStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}

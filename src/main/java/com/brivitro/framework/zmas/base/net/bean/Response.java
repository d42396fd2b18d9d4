/*
 * Wraps a server reply: two success flags, a message, a status code string and a typed result.
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.brivitro.framework.zmas.base.net.bean;

import androidx.annotation.Keep;

@Keep
public class Response<T> {
    private boolean status;
    private boolean success;
    private String message;
    private T result;
    private String statusCode;

    public boolean isSuccess() {
        // Either flag counts, so a reply with status=false and success=true still reports success.
        return status || success;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "Response{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", result=" + (result == null ? null : result.toString()) +
                ", statusCode='" + statusCode + '\'' +
                '}';
    }
}

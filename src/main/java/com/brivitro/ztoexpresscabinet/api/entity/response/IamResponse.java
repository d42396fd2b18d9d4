package com.brivitro.ztoexpresscabinet.api.entity.response;

import com.brivitro.ztoexpresscabinet.oneaccount.HttpResponse;

/**
 * The sign-in server's envelope, the same JSON as the one-account HttpResponse.
 */
public class IamResponse<T> extends HttpResponse<T> {

    public T getData() {
        return data;
    }

    public String getError_message() {
        return error_message;
    }
}

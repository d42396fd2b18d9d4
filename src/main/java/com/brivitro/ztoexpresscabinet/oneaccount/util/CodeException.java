package com.brivitro.ztoexpresscabinet.oneaccount.util;

/**
 * A failed one-account request: the server's error_code (or a local code such as "-1002" for
 * network errors) with a message for the user.
 */
public class CodeException extends Exception {
    public final String code;

    public CodeException(String code, String message) {
        super(message);
        this.code = code;
    }

    public CodeException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }
}

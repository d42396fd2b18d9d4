/*
 * Envelope that Gson maps an account-service reply into, kept intact by @Keep. Its two checks let
 * TokenRefreshInterceptor choose between verification and a token refresh.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import androidx.annotation.Keep;

@Keep
public class HttpResponse<T> {
    public String error_code;
    public Boolean status;
    public String error_message;
    public T data;
    public String statusCode;


    /**
     * Invalid means error_code "invalid_access_token", or status explicitly false with statusCode
     * "S217". The null check stops a null status from throwing on unboxing.
     */
    public boolean hasTokenInvalid() {
        if ("invalid_access_token".equals(error_code)) {
            return true;
        }
        if (status != null && !status && "S217".equals(statusCode)) {
            return true;
        }
        return false;
    }

    public boolean shouldVerify() {
        return "verify_required".equals(error_code);
    }
}

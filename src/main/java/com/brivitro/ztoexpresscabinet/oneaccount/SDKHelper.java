/*
 * Static facade over AccountStorage for logout, the stored user and the current access token. It
 * also holds an unchecked exception that describes a failed HTTP response.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import com.brivitro.ztoexpresscabinet.oneaccount.login.model.LoginInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.user.User;

import retrofit2.Response;

public final class SDKHelper {

    /**
     * Only the logged-in flag is cleared. The stored login info and user remain, so getAccessToken
     * still returns the old token afterwards.
     */
    public static void logout() {
        AccountStorage.setLogged(false);
    }

    public static User getUser() {
        return AccountStorage.getUser();
    }

    public static String getAccessToken() {
        LoginInfo loginInfo = AccountStorage.getLoginInfo();
        return loginInfo == null ? null : loginInfo.access_token;
    }

    public static class HttpCodeException extends RuntimeException {
        private final int code;
        private final String message;
        private final transient Response<?> response;

        /**
         * Builds the message as "HTTP <code> <message>", for example "HTTP 404 Not Found". Because
         * it runs inside super(...), this null check is what rejects a null response before any
         * field is set.
         */
        private static String getMessage(Response<?> response) {
            if (response == null) throw new NullPointerException("response == null");
            return "HTTP " + response.code() + " " + response.message();
        }

        public HttpCodeException(Response<?> response) {
            super(getMessage(response));
            this.code = response.code();
            this.message = response.message();
            this.response = response;
        }

        /**
         * HTTP status code.
         */
        public int code() {
            return code;
        }

        /**
         * HTTP status message.
         */
        public String message() {
            return message;
        }
    }
}

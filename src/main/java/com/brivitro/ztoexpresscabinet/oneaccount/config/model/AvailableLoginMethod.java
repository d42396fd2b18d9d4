/*
 * Gson model for one login method listed in the mobile config, plus a mapping from its type string
 * to the LoginMode used by login code.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.config.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AvailableLoginMethod implements Serializable {

    public enum LoginMode {
        PASSWORD(0), SMS(1), UNKNOWN(99);

        private int mValue;

        LoginMode(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Looks up a mode by its numeric value, e.g. 1 gives SMS; an unmatched value such as 5
         * returns null, not UNKNOWN.
         */
        public static LoginMode valueOf(int value) {
            for (LoginMode mode : values()) {
                if (value == mode.getValue()) {
                    return mode;
                }
            }
            return null;
        }
    }

    public String type;
    public String name;

    /**
     * Matching is exact and case-sensitive; a null type or any string other than the five listed
     * falls through to UNKNOWN. method itself must not be null.
     */
    public static LoginMode getLoginMode(AvailableLoginMethod method) {
        if ("login_or_register".equals(method.type) || "smsotp".equals(method.type)) {
            return LoginMode.SMS;
        } else if ("username".equals(method.type) || "mobile".equals(method.type) || "email".equals(method.type)) {
            return LoginMode.PASSWORD;
        } else {
            return LoginMode.UNKNOWN;
        }
    }

    public static final LoginMode DEFAULT_LOGIN_MODE = LoginMode.PASSWORD;

}

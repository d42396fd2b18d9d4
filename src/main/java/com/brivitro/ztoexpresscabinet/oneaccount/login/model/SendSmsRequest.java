/*
 * Request body for sending an SMS code: country code, mobile number and the action as its
 * lower-case wire string.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.login.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SendSmsRequest {
    public enum Action {
        LOGIN("login"),
        REGISTER("register"),
        BIND("bind"),
        UNBIND("unbind"),
        RESET("reset");

        private String mStr;

        Action(String str) {
            mStr = str;
        }

        @Override
        public String toString() {
            return mStr;
        }
    }

    @SerializedName("country_code")
    public String countryCode;
    public String mobile;
    public String action;

    /**
     * action is stored as its toString value, e.g. Action.RESET becomes "reset", so Gson writes
     * that string, not the enum constant name; a null action throws NullPointerException.
     */
    public SendSmsRequest(String countryCode, String mobile, Action action) {
        this.countryCode = countryCode;
        this.mobile = mobile;
        this.action = action.toString();
    }
}

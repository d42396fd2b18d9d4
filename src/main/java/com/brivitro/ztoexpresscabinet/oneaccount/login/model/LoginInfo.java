/*
 * Gson model of the token response: refresh and access tokens plus union_id; the field names match
 * the JSON keys, so no SerializedName is needed.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.login.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginInfo implements Serializable {
    public String refresh_token;
    public String access_token;
    public String union_id;
}

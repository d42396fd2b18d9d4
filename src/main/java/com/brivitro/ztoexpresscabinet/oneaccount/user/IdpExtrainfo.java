/*
 * Serializable holder of three string profile fields; @Keep keeps code shrinking from removing the
 * class or its fields.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.user;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class IdpExtrainfo implements Serializable {

    public String avatar;

    public String city;

    public String gender;
}

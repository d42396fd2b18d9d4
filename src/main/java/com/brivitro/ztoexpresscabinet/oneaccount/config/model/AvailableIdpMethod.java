/*
 * Gson model for one external identity-provider login option in the mobile config; the JSON key
 * idp_id maps to idpId, and TYPE_WECHAT names one value of type.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AvailableIdpMethod implements Serializable {

    public static final String TYPE_WECHAT = "wechat";

    public String type;
    public String name;
    @SerializedName("idp_id")
    public String idpId;
    public String icon;
}

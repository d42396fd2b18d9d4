/*
 * Serializable permission record filled by Gson, where @SerializedName maps snake_case JSON keys
 * such as key_name onto camelCase fields and unannotated fields match their key by name. Boxed
 * types let any absent key stay null rather than default to zero or false.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Permission implements Serializable {

    public String description;
    @SerializedName("unlimited_value")
    public Boolean unlimitedValue;
    public Integer value;
    @SerializedName("default_value")
    public Integer defaultValue;
    public String name;
    public Integer restriction;
    @SerializedName("key_name")
    public String keyName;
    @SerializedName("scale_to")
    public Integer scaleTo;
    @SerializedName("scale_from")
    public Integer scaleFrom;

}

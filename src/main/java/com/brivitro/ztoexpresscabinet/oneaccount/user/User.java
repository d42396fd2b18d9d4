/*
 * Serializable user profile that Gson builds from JSON, with @SerializedName mapping snake_case
 * keys to fields and unannotated fields matched by name. It nests a Permission list and an
 * IdpExtrainfo object, which Gson fills recursively, and boxed Boolean and Integer fields stay
 * null when their key is absent.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.user;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class User implements Serializable {

    @SerializedName("self_customized_data_dimension")
    public Map<String, String> selfCustomizedDataDimension;

    public String mobile;

    public String nickname;

    @SerializedName("country_code")
    public String countryCode;

    public List<Permission> permissions;

    @SerializedName("app_access_permission")
    public Boolean appAccessPermission;

    @SerializedName("account_sys_manage")
    public Boolean accountSysManage;

    @SerializedName("idcard_no")
    public String idcardNo;

    @SerializedName("union_id")
    public String unionId;

    @SerializedName("self_customized_fields")
    public Map<String, String> selfCustomizedFields;

    @SerializedName("idp_openid")
    public String idpOpenid;

    /**
     * Start and end times are kept as raw strings; nothing here parses or compares them.
     */
    @SerializedName("expiration_time_start")
    public String expirationTimeStart;

    @SerializedName("idp_extrainfo")
    public IdpExtrainfo idpExtrainfo;

    public String email;

    @SerializedName("enable_status")
    public Integer enableStatus;

    public String username;

    @SerializedName("expiration_time_end")
    public String expirationTimeEnd;

    public String avatar;

    @SerializedName("idp_nickname")
    public String idpNickname;

    public String status;
}

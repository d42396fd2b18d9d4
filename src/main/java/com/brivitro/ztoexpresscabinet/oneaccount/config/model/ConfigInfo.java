/*
 * Gson model of the mobile config payload: app name and icon, register, reset-password and verify
 * links, and the lists of login methods, identity-provider options and user agreements. Each field
 * is bound to its snake_case JSON key; a key absent from the response leaves its field null.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.config.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConfigInfo implements Serializable {

    @SerializedName("app_icon")
    public String appIcon;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("register_url")
    public String registerUrl;
    @SerializedName("available_login_method")
    public List<AvailableLoginMethod> availableLoginMethod;
    @SerializedName("reset_password_link")
    public String resetPasswordLink;
    @SerializedName("verify_url")
    public String verifyUrl;
    @SerializedName("available_idp_method")
    public List<AvailableIdpMethod> availableIdpMethod;
    @SerializedName("user_protocol")
    public List<UserProtocol> userProtocol;

}

/*
 * Plain data holder for a sign-in result, with private fields and accessors. userId has a getter
 * but no setter, and staffCode has a setter but no getter. userId can therefore be filled only
 * through field access, as the Gson parsing in SsoManager does, and it is 0 otherwise.
 */
package com.brivitro.ztoexpresscabinet.sso.entity;

/**
 * A courier's sign-in: the tokens the gateway calls carry and who signed in.
 */
public class TokenInfoResult {
    private String accessToken;
    private String refreshToken;
    private String openid;
    /**
     * A missing value stays 0, and getUserId2 in SsoManager then turns it into the text "0".
     */
    private long userId;
    private String staffCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public long getUserId() {
        return userId;
    }

    public void setStaffCode(String staffCode) {
        this.staffCode = staffCode;
    }
}

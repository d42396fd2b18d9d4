/*
 * Request body that AppInfoRequester fills through the setters and Gson serializes, both for the
 * POST body and as signature input. Gson leaves null fields out, so an unset field is missing from
 * both.
 */
package app.update.model;

/**
 * 普通请求配置
 */
public class AppInfoRequest2 {

    /**
     * 包名
     */
    private String appKey;

    /**
     * 当前版本号
     */
    private String appVersion;

    /**
     * 用户code
     */
    private String userCode;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}

/*
 * Request body for the long-connection token call. create() copies the app id, the current user id
 * and the registration id from PushManager, and fixes notGenerateClientId to true and
 * usePartnerUserId to false. The setters let a caller change those choices before the request is
 * sent. appKey and partnerUserId have no setters, so only create() fills them.
 */
package com.brivitro.framework.push.base.bean.mqtt;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.brivitro.framework.push.PushManager;

@Keep
public class RequestToken {
    private String appKey; //	String	固定值： 用于标识用户所属的子系统
    private String partnerUserId;//	String	用户 id
    private boolean usePartnerUserId;//	Boolean	是否使用用户 id 作为 push_id
    private String clientId;//	String	客户端自定义的 pushId
    private boolean notGenerateClientId;//	Boolean	是否不使用服务器生成的 pushID

    public String getAppKey() {
        return appKey;
    }

    public String getPartnerUserId() {
        return partnerUserId;
    }

    public boolean isUsePartnerUserId() {
        return usePartnerUserId;
    }

    public void setUsePartnerUserId(boolean usePartnerUserId) {
        this.usePartnerUserId = usePartnerUserId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public boolean isNotGenerateClientId() {
        return notGenerateClientId;
    }

    public void setNotGenerateClientId(boolean notGenerateClientId) {
        this.notGenerateClientId = notGenerateClientId;
    }

    /**
     * Reads PushManager state at call time, so PushManager must already hold its app id and, where
     * it has them, the user and registration ids. A user id that is still null stays null here.
     */
    public static RequestToken create() {
        RequestToken requestToken = new RequestToken();
        requestToken.appKey = PushManager.appId;
        requestToken.partnerUserId = PushManager.getInstance().getUserId();
        requestToken.notGenerateClientId = true;
        requestToken.usePartnerUserId = false;
        // clientId is filled only when the registration id is non-empty. An empty or null id
        // leaves clientId at its default of null.
        if (!TextUtils.isEmpty(PushManager.getInstance().getRegisterId())) {
            requestToken.clientId = PushManager.getInstance().getRegisterId();
        }

        return requestToken;
    }

    @Override
    public String toString() {
        return "RequestToken{" +
                "appKey='" + appKey + '\'' +
                ", partnerUserId='" + partnerUserId + '\'' +
                ", usePartnerUserId=" + usePartnerUserId +
                ", clientId='" + clientId + '\'' +
                ", notGenerateClientId=" + notGenerateClientId +
                '}';
    }
}

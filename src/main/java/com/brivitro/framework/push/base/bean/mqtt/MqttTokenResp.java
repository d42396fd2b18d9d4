/*
 * Response to the long-connection token request: the broker ip and port, the client and user ids,
 * the token with its expiry time, and a status flag with an error message. The class has getters
 * only, so values come from deserialization. Unset numbers read as 0 and the flag reads as false.
 */
package com.brivitro.framework.push.base.bean.mqtt;

import androidx.annotation.Keep;

@Keep
public class MqttTokenResp {
    private int expireTime;
    private String clientId;
    private int port;
    private String ip;
    private String userId;
    private String token;
    private boolean status;
    private String errorMsg;

    public int getExpireTime() {
        return expireTime;
    }

    public String getClientId() {
        return clientId;
    }

    public int getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isStatus() {
        return status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Prints all fields, the token included, under the label TokenResp.
     */
    @Override
    public String toString() {
        return "TokenResp{" +
                "expireTime=" + expireTime +
                ", clientId='" + clientId + '\'' +
                ", port=" + port +
                ", ip='" + ip + '\'' +
                ", userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", status=" + status +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }
}

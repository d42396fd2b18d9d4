/*
 * Serializable bean carrying version, depot, device and session identifiers plus a terminal
 * timestamp. It has no behavior beyond plain accessors.
 */
package com.brivitro.ztoexpresscabinet.common.utils.socket;

import java.io.Serializable;

public class SocketMessage implements Serializable {

    private String appVersion;
    private long terminalTime;
    private String depotCode;
    private String deviceCode;
    private String sessionId;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public long getTerminalTime() {
        return terminalTime;
    }

    public void setTerminalTime(long terminalTime) {
        this.terminalTime = terminalTime;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}

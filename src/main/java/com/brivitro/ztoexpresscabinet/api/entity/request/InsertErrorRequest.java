/*
 * Serializable log upload for one device. It carries an error type, an upload date and separate
 * log strings for app restarts, ipc restarts, mainframe restarts and login errors. The accessors
 * only store and return these strings, so a caller can leave any of the log fields null.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 日志上传
 */
public class InsertErrorRequest implements Serializable {
    private String appReStartLog;
    private String deviceCode;
    /**
     * This is a free string, so no set of error types is enforced here.
     */
    private String errorType;
    private String ipcReStartLog;
    private String loginErrorLog;
    private String mainframeReStartLog;
    /**
     * This is kept as a string rather than a number, so its format depends entirely on the caller.
     */
    private String uploadDate;

    public String getAppReStartLog() {
        return appReStartLog;
    }

    public void setAppReStartLog(String appReStartLog) {
        this.appReStartLog = appReStartLog;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getIpcReStartLog() {
        return ipcReStartLog;
    }

    public void setIpcReStartLog(String ipcReStartLog) {
        this.ipcReStartLog = ipcReStartLog;
    }

    public String getLoginErrorLog() {
        return loginErrorLog;
    }

    public void setLoginErrorLog(String loginErrorLog) {
        this.loginErrorLog = loginErrorLog;
    }

    public String getMainframeReStartLog() {
        return mainframeReStartLog;
    }

    public void setMainframeReStartLog(String mainframeReStartLog) {
        this.mainframeReStartLog = mainframeReStartLog;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}

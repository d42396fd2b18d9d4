/*
 * Holds one error log record with its row id, device code, message, type and upload date, read and
 * written through plain getters and setters.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

/**
 * A log line kept in ERROR_LOG_REQUEST until it is uploaded.
 */
public class ErrorLogRequest implements Serializable {
    /**
     * A Long rather than a long, so an entity that has no key yet can carry null.
     */
    private Long id;
    private String deviceCode;
    private String errorMessage;
    private String errorType;
    /**
     * Plain text, so its format is whatever the caller writes; nothing here parses or checks it.
     */
    private String uploadDate;

    public ErrorLogRequest(Long id, String deviceCode, String errorMessage, String errorType, String uploadDate) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.errorMessage = errorMessage;
        this.errorType = errorType;
        this.uploadDate = uploadDate;
    }

    /**
     * Leaves every field null, to be filled through the setters.
     */
    public ErrorLogRequest() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public void setErrorType(String errorType) {
        this.errorType = errorType;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}

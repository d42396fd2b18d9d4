/*
 * Holds one monitor record: its row key, the device code, the monitor payload as a single string
 * and the upload date as text.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

/**
 * Device monitor data kept in UPLOAD_MONITOR_REQUEST until it is uploaded.
 */
public class UploadMonitorRequest implements Serializable {
    /**
     * Null until the DAO's insert writes the new row id back through setId.
     */
    private Long id;
    private String deviceCode;
    /**
     * One opaque string; its layout is set by whoever fills it, not by this class.
     */
    private String monitorData;
    private String uploadDate;

    public UploadMonitorRequest(Long id, String deviceCode, String monitorData, String uploadDate) {
        this.id = id;
        this.deviceCode = deviceCode;
        this.monitorData = monitorData;
        this.uploadDate = uploadDate;
    }

    public UploadMonitorRequest() {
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

    public String getMonitorData() {
        return monitorData;
    }

    public void setMonitorData(String monitorData) {
        this.monitorData = monitorData;
    }

    public String getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(String uploadDate) {
        this.uploadDate = uploadDate;
    }
}

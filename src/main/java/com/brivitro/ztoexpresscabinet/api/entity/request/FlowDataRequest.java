/*
 * Serializable report of network traffic for one application on a device. It has the name, package
 * name and device code as strings and the upload and download counts in bytes as ints. The getters
 * and setters only store and return these values.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class FlowDataRequest implements Serializable {
    private  String  applicationName;//应用名称
    private  String  applicationPackageName;//应用包名
    private  String  deviceCode;//设备编号
    /**
     * As an int, each count holds at most 2,147,483,647 bytes, which is about 2 GiB, and it reads
     * 0 when unset.
     */
    private int  uploadDataUsage;//上传流量 单位：字节
    /**
     * This has the same int range and zero default as the upload count above.
     */
    private int   downloadDataUsage;//下载流量 单位：字节

    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationPackageName() {
        return applicationPackageName;
    }

    public void setApplicationPackageName(String applicationPackageName) {
        this.applicationPackageName = applicationPackageName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public int getUploadDataUsage() {
        return uploadDataUsage;
    }

    public void setUploadDataUsage(int uploadDataUsage) {
        this.uploadDataUsage = uploadDataUsage;
    }

    public int getDownloadDataUsage() {
        return downloadDataUsage;
    }

    public void setDownloadDataUsage(int downloadDataUsage) {
        this.downloadDataUsage = downloadDataUsage;
    }
}

/*
 * Carries a device's base configuration as a mutable bean. It holds identity and location strings,
 * banner URLs, counts, on/off and strategy integers, timing settings, brand fields, operations
 * contacts, an express-company list and photo-retrieval settings. Every getter returns its field
 * directly, and every setter stores its argument with no checks or conversion. Unlike the beans
 * beside it, it does not implement Serializable, so Java object serialization rejects instances of
 * it.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.util.List;

public class BaseConfigResponse {

    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 设备地址
     */
    private String deviceAddress;
    /**
     * 仓号
     */
    private String depotCode;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 广告url
     */
    private String[] banner;
    /**
     * 当前可用格口数
     */
    private int deviceCount;

    /**
     * This time and restartTime are raw Strings. No format is parsed or checked here, so any
     * conversion to a clock time is left to the code that reads them.
     */
    private String lightOnTime;
    private String restartTime;

    private String screenSaverUrl;
    /**
     * 发件态开关信息
     */
    private int sendStatus;
    /**
     * 拍照状态
     */
    private int takePhotoStatus;
    /**
     * 品牌编码
     */
    private int brand;
    /**
     * 品牌版本
     */
    private int brandVersion;

    /**
     * A third int beside brand and brandVersion; nothing here ties the three values together or
     * limits their range.
     */
    private int brandType;
    /**
     * 运营负责人
     */
    private String manager;
    /**
     * 运营负责人手机号码
     */
    private String managerMobile;
    /**
     * 快递公司
     */
    private List<CompanyInfo> expressCompany;
    private String deviceNumber;
    /**
     * 日志上传时间间隔（定时上传时间）
     */
    private int logUploadDate;
    /**
     * The restart strategy, maxRestartTime, detectionCount and detectionIntervalDate are plain
     * ints with no enforced range. Any of them that is never set reads as 0, so code that uses
     * them as limits or intervals receives 0 in that case.
     */
    private int restartStrategy;
    /**心跳间隔时间*/
    private int heartbeatIntervalDate;
    private int maxRestartTime;
    private int detectionCount;
    private int detectionIntervalDate;
    /**拍照秘钥*/
    private String photoRetrievalSecret;
    /**拍照开关*/
    private boolean photoRetrievalEnable;
    /**查询超时时间和两次请求延迟时间*/
    private int queryOvertime;
    /**
     * Paired with queryOvertime under the comment above. No unit is fixed or converted here; the
     * value is stored exactly as set.
     */
    private int queryDelayTime;
    /**
     * Photo status is an int, while photoRetrievalEnable is a separate boolean setting; this class
     * does not relate the two.
     */
    public int getTakePhotoStatus() {
        return takePhotoStatus;
    }

    public void setTakePhotoStatus(int takePhotoStatus) {
        this.takePhotoStatus = takePhotoStatus;
    }

    public int getQueryOvertime() {
        return queryOvertime;
    }

    public void setQueryOvertime(int queryOvertime) {
        this.queryOvertime = queryOvertime;
    }

    public int getQueryDelayTime() {
        return queryDelayTime;
    }

    public void setQueryDelayTime(int queryDelayTime) {
        this.queryDelayTime = queryDelayTime;
    }

    public int getHeartbeatIntervalDate() {
        return heartbeatIntervalDate;
    }

    public void setHeartbeatIntervalDate(int heartbeatIntervalDate) {
        this.heartbeatIntervalDate = heartbeatIntervalDate;
    }

    public int getMaxRestartTime() {
        return maxRestartTime;
    }

    public void setMaxRestartTime(int maxRestartTime) {
        this.maxRestartTime = maxRestartTime;
    }

    public String getPhotoRetrievalSecret() {
        return photoRetrievalSecret;
    }

    public void setPhotoRetrievalSecret(String photoRetrievalSecret) {
        this.photoRetrievalSecret = photoRetrievalSecret;
    }

    /**
     * Uses the get-prefix for a primitive boolean. JavaBeans introspection accepts either get or
     * is for a boolean property, so the property is still named photoRetrievalEnable.
     */
    public boolean getPhotoRetrievalEnable() {
        return photoRetrievalEnable;
    }

    public void setPhotoRetrievalEnable(boolean photoRetrievalEnable) {
        this.photoRetrievalEnable = photoRetrievalEnable;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getScreenSaverUrl() {
        return screenSaverUrl;
    }

    public void setScreenSaverUrl(String screenSaverUrl) {
        this.screenSaverUrl = screenSaverUrl;
    }

    public String getRestartTime() {
        return restartTime;
    }

    public void setRestartTime(String restartTime) {
        this.restartTime = restartTime;
    }

    public String getLightOnTime() {
        return lightOnTime;
    }

    public void setLightOnTime(String lightOnTime) {
        this.lightOnTime = lightOnTime;
    }

    public int getDetectionIntervalDate() {
        return detectionIntervalDate;
    }

    public void setDetectionIntervalDate(int detectionIntervalDate) {
        this.detectionIntervalDate = detectionIntervalDate;
    }

    public int getDetectionCount() {
        return detectionCount;
    }

    public void setDetectionCount(int detectionCount) {
        this.detectionCount = detectionCount;
    }

    public int getRestartStrategy() {
        return restartStrategy;
    }

    public void setRestartStrategy(int restartStrategy) {
        this.restartStrategy = restartStrategy;
    }

    public int getLogUploadDate() {
        return logUploadDate;
    }

    public void setLogUploadDate(int logUploadDate) {
        this.logUploadDate = logUploadDate;
    }

    public int getDeviceCount() {
        return deviceCount;
    }

    public void setDeviceCount(int deviceCount) {
        this.deviceCount = deviceCount;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getManagerMobile() {
        return managerMobile;
    }

    public void setManagerMobile(String managerMobile) {
        this.managerMobile = managerMobile;
    }

    /**
     * Returns the stored list itself, so callers that change it change this object's list; it is
     * null until set.
     */
    public List<CompanyInfo> getExpressCompany() {
        return expressCompany;
    }

    public void setExpressCompany(List<CompanyInfo> expressCompany) {
        this.expressCompany = expressCompany;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Returns the stored array, not a copy, so writes into it alter this object. setBanner
     * likewise keeps the caller's array reference.
     */
    public String[] getBanner() {
        return banner;
    }

    public void setBanner(String[] banner) {
        this.banner = banner;
    }

    public int getBrand() {
        return brand;
    }

    public void setBrand(int brand) {
        this.brand = brand;
    }

    public int getBrandVersion() {
        return brandVersion;
    }

    public void setBrandVersion(int brandVersion) {
        this.brandVersion = brandVersion;
    }

    public int getBrandType() {
        return brandType;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }
}

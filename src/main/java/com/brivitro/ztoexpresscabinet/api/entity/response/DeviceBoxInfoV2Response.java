/*
 * Serializable bean for one cabinet device, with the same identity, master flag, position and
 * usable-count fields as DeviceBoxInfoResponse plus a usable mini count. Its compartment data is a
 * list of lists of BoxInfo rather than a flat list, so consumers iterate two levels to reach each
 * compartment. All accessors are plain reads and writes with no validation.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class DeviceBoxInfoV2Response implements Serializable {
    /**
     * The outer and inner lists are stored by reference; an empty outer list or empty inner lists
     * pass through unchanged, and a null value is returned as null.
     */
    private List<List<BoxInfo>> boxInfoList;
    private String deviceCode;
    private String deviceNo;
    private String depotCode;
    private boolean master;
    private Integer position;
    private Integer usableBigCount;
    private Integer usableMiddleCount;
    private Integer usableSmallCount;
    private Integer boxCount;
    /**
     * Like the other usable counts, usableMiniCount is an Integer, so absent means null, not 0;
     * nothing here checks that the counts sum to boxCount.
     */
    private Integer usableMiniCount;
    /**
     * 柜子类型
     */
    private int cabinetType;

    /**
     * checked and cabinetType are primitives, so a freshly built instance has checked false and
     * cabinetType 0.
     */
    private boolean checked;//标识是否在配置中打钩

    public Integer getUsableMiniCount() {
        return usableMiniCount;
    }

    public void setUsableMiniCount(Integer usableMiniCount) {
        this.usableMiniCount = usableMiniCount;
    }

    public int getCabinetType() {
        return cabinetType;
    }

    public void setCabinetType(int cabinetType) {
        this.cabinetType = cabinetType;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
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

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public boolean isMaster() {
        return master;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    public Integer getUsableBigCount() {
        return usableBigCount;
    }

    public void setUsableBigCount(Integer usableBigCount) {
        this.usableBigCount = usableBigCount;
    }

    public Integer getUsableMiddleCount() {
        return usableMiddleCount;
    }

    public void setUsableMiddleCount(Integer usableMiddleCount) {
        this.usableMiddleCount = usableMiddleCount;
    }

    public Integer getUsableSmallCount() {
        return usableSmallCount;
    }

    public void setUsableSmallCount(Integer usableSmallCount) {
        this.usableSmallCount = usableSmallCount;
    }

    public Integer getBoxCount() {
        return boxCount;
    }

    public void setBoxCount(Integer boxCount) {
        this.boxCount = boxCount;
    }

    public List<List<BoxInfo>> getBoxInfoList() {
        return boxInfoList;
    }

    public void setBoxInfoList(List<List<BoxInfo>> boxInfoList) {
        this.boxInfoList = boxInfoList;
    }
}

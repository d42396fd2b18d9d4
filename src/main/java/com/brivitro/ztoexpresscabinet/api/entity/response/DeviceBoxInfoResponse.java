/*
 * Serializable bean describing one cabinet device: its identifying codes, whether it is the master
 * unit, its position, counts of usable compartments by size, and the per-compartment BoxInfo list.
 * Accessors store and return values as given with no validation, so this class does not keep the
 * counts in step with the list. DeviceBoxInfoV2Response carries the same fields with a nested list
 * and an extra mini count.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class DeviceBoxInfoResponse implements Serializable {
    /**
     * The setter keeps the caller's list reference and the getter hands it back, so changes made
     * through either side are visible to the other.
     */
    private List<BoxInfo> boxInfoList;
    private String deviceCode;
    private String deviceNo;
    private String depotCode;
    private boolean master;
    private Integer position;
    /**
     * The usable counts and boxCount are Integer and may be null when not supplied; master,
     * checked and cabinetType are primitives and default to false or 0 instead.
     */
    private Integer usableBigCount;
    private Integer usableMiddleCount;
    private Integer usableSmallCount;
    private Integer boxCount;
    /**
     * 柜子类型
     */
    private int cabinetType;

    private boolean checked;//标识是否在配置中打钩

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

    public List<BoxInfo> getBoxInfoList() {
        return boxInfoList;
    }

    public void setBoxInfoList(List<BoxInfo> boxInfoList) {
        this.boxInfoList = boxInfoList;
    }
}

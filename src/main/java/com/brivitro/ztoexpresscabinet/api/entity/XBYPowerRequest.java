/*
 * Serializable parameter bean for a power-control command. It carries a cabinet id, an action type
 * string, an action value and two control ints. The getters and setters only store and return
 * these values and never range-check them, so any int a caller sets is kept as given.
 */
package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

public class XBYPowerRequest implements Serializable {
    /**
     * Every new instance starts at 26, so a caller that never calls setCabinetId sends 26; the
     * other int fields start at 0.
     */
    private int cabinetId = 26;
    //S 箱层强电控制
    private String actionType;
    //1，关闭强电
    //0, 打开强电
    private int actionValue;
    //控制类型：0 停电
    private int iControlType;
    //固定传 1
    private int iControlMode;

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getActionValue() {
        return actionValue;
    }

    public void setActionValue(int actionValue) {
        this.actionValue = actionValue;
    }

    public int getCabinetId() {
        return cabinetId;
    }

    public void setCabinetId(int cabinetId) {
        this.cabinetId = cabinetId;
    }

    public int getiControlType() {
        return iControlType;
    }

    public void setiControlType(int iControlType) {
        this.iControlType = iControlType;
    }

    public int getiControlMode() {
        return iControlMode;
    }

    public void setiControlMode(int iControlMode) {
        this.iControlMode = iControlMode;
    }
}

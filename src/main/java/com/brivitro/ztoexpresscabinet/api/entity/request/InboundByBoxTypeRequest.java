/*
 * Serializable inbound request that groups a device code, an inbound date, one compartment and one
 * waybill object. Unlike InBoundRequest it nests these objects instead of spreading them over flat
 * fields.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class InboundByBoxTypeRequest implements Serializable {
    /**
     * This fixed serialization version id has to stay unchanged so that earlier serialized
     * instances still deserialize.
     */
    private static final long serialVersionUID = 5609173298155534534L;
    private String deviceCode; // 设备编号
    /**
     * This is a long that reads 0 when unset.
     */
    private long inboundDate; //入库日期
    /**
     * This resolves to the Box in this same package, the one with boxNumber and cabinetType, not
     * the entity Box with boxNum.
     */
    private Box box;
    private Waybill waybill;

    public Waybill getWaybill() {
        return waybill;
    }

    public void setWaybill(Waybill waybill) {
        this.waybill = waybill;
    }

    public Box getBox() {
        return box;
    }

    public void setBox(Box box) {
        this.box = box;
    }

    public long getInboundDate() {
        return inboundDate;
    }

    public void setInboundDate(long inboundDate) {
        this.inboundDate = inboundDate;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

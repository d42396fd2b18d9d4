/*
 * Carries the parameters of one cabinet operation request as a mutable, serializable bean. It
 * holds a long bound date, an int entry type, an int type, depot and device code strings and a
 * nested DeliverRecordQuery. Each field has a plain getter and setter with no validation. It also
 * defines integer operation-type constants. Primitive fields that are never set read as 0, and
 * reference fields read as null.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class OperateAfterReuqest implements Serializable {
    /**
     * Pinned so that serialized instances keep one stream identity as fields change; altering this
     * value makes previously serialized data unreadable by this class.
     */
    private static final long serialVersionUID = -7092412752055578008L;
    private long boundDate;
    private int enterType;
    private String depotCode;
    private String deviceCode;
    private DeliverRecordQuery deliverRecordQuery;
    private int type;

    //操作类型
    public static final int OPRATE_TYPE_DELIVERY_VIEW = 102;
    /**
     * These constants are compile-time values that are copied into the classes that read them, so
     * a changed value takes effect there only after those classes are recompiled.
     */
    public static final int OPRATE_TYPE_DELIVERY_BOXTYPE = 103;
    public static final int OPRATE_TYPE_RECEIVE = 105;
    public static final int OPRATE_TYPE_USER_REJECT = 106;
    public static final int OPRATE_TYPE_DELIVERY_BOXTYPE_NEW = 107;
    public static final int OPRATE_TYPE_DELIVERY_VIEW_NEW = 108;

    public static final int OPRATE_TYPE_USER_GET = 201;

    public long getBoundDate() {
        return boundDate;
    }

    public void setBoundDate(long boundDate) {
        this.boundDate = boundDate;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DeliverRecordQuery getDeliverRecordQuery() {
        return deliverRecordQuery;
    }

    public void setDeliverRecordQuery(DeliverRecordQuery deliverRecordQuery) {
        this.deliverRecordQuery = deliverRecordQuery;
    }


}

/*
 * Serializable holder for uploading a cancellation reason. It carries a delivery code, a reason
 * and a device code, and it also has a message code that is preset on every instance.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * 取消信息上传
 */
public class CancelMailReasonReuqest implements Serializable{
    private String deliveryCode;
    private String cancelReason;
    private String deviceCode;
    /**
     * Every new instance is preset to the constant CANCEL_REASON; setMsgCode can replace it, and
     * in that case the object carries the other code instead.
     */
    private String msgCode = "CANCEL_REASON";

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }
}

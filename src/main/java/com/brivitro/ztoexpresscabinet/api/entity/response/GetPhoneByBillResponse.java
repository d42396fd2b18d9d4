/*
 * Serializable lookup result for a waybill: flags for a secret waybill, a waybill marker and a
 * warning, the list of matched receivers, and a single receiver mobile and express company code.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetPhoneByBillResponse implements Serializable {
    /**
     * With getter isSecretWayBill and setter setSecretWayBill, JavaBeans introspection exposes
     * this as the property secretWayBill, not isSecretWayBill, which matters for any mapping keyed
     * on property names.
     */
    private boolean isSecretWayBill;
    private int black_flag;//运单标识
    /**
     * The matched list is stored by reference and is null when the setter was never called.
     */
    private List<ReceiveDataEntity> matchMobiles;
    private boolean warnTip;//运单匹配的手机号在黑名单中的告警提示
    private String receiverMobile; //接收者手机号
    private String expressCompanyCode; //快递公司编码

    public boolean isSecretWayBill() {
        return isSecretWayBill;
    }

    public void setSecretWayBill(boolean secretWayBill) {
        isSecretWayBill = secretWayBill;
    }

    public int getBlack_flag() {
        return black_flag;
    }

    public void setBlack_flag(int black_flag) {
        this.black_flag = black_flag;
    }

    public List<ReceiveDataEntity> getMatchMobiles() {
        return matchMobiles;
    }

    public void setMatchMobiles(List<ReceiveDataEntity> matchMobiles) {
        this.matchMobiles = matchMobiles;
    }

    public boolean isWarnTip() {
        return warnTip;
    }

    public void setWarnTip(boolean warnTip) {
        this.warnTip = warnTip;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getExpressCompanyCode() {
        return expressCompanyCode;
    }

    public void setExpressCompanyCode(String expressCompanyCode) {
        this.expressCompanyCode = expressCompanyCode;
    }
}

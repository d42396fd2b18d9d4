/*
 * Reports account state as two boolean agreement flags and two remaining balances in a
 * serializable bean with plain accessors. The SMS balance is an int and the box balance is a
 * double.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class AccountResponse implements Serializable {

    /**
     * 是否已签约支付宝代扣协议，true：已签约，false 未签约
     **/
    private boolean alipayUserAgreementSign;
    //异常单是否开启支付宝委托计费 true：开通，false:未开通
    private boolean alipayUserAgreementPayFailureOrder;

    /**
     * The SMS balance holds whole numbers only, while the box balance below can hold fractions
     * such as 12.5. Both read 0 until set, and the two flags read false.
     */
    private int smsRemainingCharge;
    private double boxRemainingCharge;

    public boolean isAlipayUserAgreementSign() {
        return alipayUserAgreementSign;
    }

    public void setAlipayUserAgreementSign(boolean alipayUserAgreementSign) {
        this.alipayUserAgreementSign = alipayUserAgreementSign;
    }

    public boolean isAlipayUserAgreementPayFailureOrder() {
        return alipayUserAgreementPayFailureOrder;
    }

    public void setAlipayUserAgreementPayFailureOrder(boolean alipayUserAgreementPayFailureOrder) {
        this.alipayUserAgreementPayFailureOrder = alipayUserAgreementPayFailureOrder;
    }

    public int getSmsRemainingCharge() {
        return smsRemainingCharge;
    }

    public void setSmsRemainingCharge(int smsRemainingCharge) {
        this.smsRemainingCharge = smsRemainingCharge;
    }

    public double getBoxRemainingCharge() {
        return boxRemainingCharge;
    }

    public void setBoxRemainingCharge(double boxRemainingCharge) {
        this.boxRemainingCharge = boxRemainingCharge;
    }
}

/*
 * Serializable bean holding the outcome of an online check as two boolean flags and a text
 * description.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class OnlineCheckRes implements Serializable{
    /**
     * 是否有干预
     */
    private boolean hasIntervene;
    /**
     * 是否拦截
     */
    private boolean intercept;
    /**
     * 返回文案
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Both flags are primitives, so an instance never set reads as no intervention and no
     * interception, and desc stays null.
     */
    public boolean isHasIntervene() {
        return hasIntervene;
    }

    public void setHasIntervene(boolean hasIntervene) {
        this.hasIntervene = hasIntervene;
    }

    public boolean isIntercept() {
        return intercept;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}

/*
 * Carries a registration id and a badge count, both fixed by the constructor with no accessors.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

/**
 * 设置角标参数
 */
@Keep
public class SetBadge {
    private String registrationId;
    private int badge;

    public SetBadge(String registrationId, int badge) {
        this.registrationId = registrationId;
        this.badge = badge;
    }
}

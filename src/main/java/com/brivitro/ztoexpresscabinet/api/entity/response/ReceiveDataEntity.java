/*
 * Serializable holder of a receive mobile, a receive name and an interfere mobile, which all have
 * getters and setters. It also holds an int weight that can only be read. With no setter, the
 * weight stays 0 unless deserialization sets it.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class ReceiveDataEntity implements Serializable {
    private String receiveMobile;
    private String receiveName;
    private String interfereMobile;
    private int weight;

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getInterfereMobile() {
        return interfereMobile;
    }

    public void setInterfereMobile(String interfereMobile) {
        this.interfereMobile = interfereMobile;
    }

    public int getWeight() {
        return weight;
    }
}

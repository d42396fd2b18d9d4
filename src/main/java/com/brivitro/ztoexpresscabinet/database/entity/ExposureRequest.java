/*
 * Serializable bean holding a nullable Long id and an int exposure count; setId is overloaded for
 * long and Long, and only the Long form can set null. The no-argument constructor leaves id null
 * and the count 0.
 */
package com.brivitro.ztoexpresscabinet.database.entity;

import java.io.Serializable;

/**
 * 记录设备广告曝光量
 * */
public class ExposureRequest implements Serializable {
    private static final long serialVersionUID = -536871008L;

    private Long id;
    private int exposureCount;

    public ExposureRequest(Long id, int exposureCount) {
        this.id = id;
        this.exposureCount = exposureCount;
    }

    public ExposureRequest() {
    }

    public Long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getExposureCount() {
        return exposureCount;
    }

    public void setExposureCount(int exposureCount) {
        this.exposureCount = exposureCount;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

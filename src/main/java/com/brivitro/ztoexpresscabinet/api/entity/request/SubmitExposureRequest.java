/*
 * Wraps a list of ExposureRequest records in a serializable bean. The getter returns the stored
 * list itself, so changes made through it are seen by this object.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import com.brivitro.ztoexpresscabinet.database.entity.ExposureRequest;

import java.io.Serializable;
import java.util.List;

public class SubmitExposureRequest implements Serializable {

    private List<ExposureRequest> exposureCountList;

    public List<ExposureRequest> getExposureCountList() {
        return exposureCountList;
    }

    public void setExposureCountList(List<ExposureRequest> exposureCountList) {
        this.exposureCountList = exposureCountList;
    }
}

/*
 * Wraps a list of ADSVideoData items in a serializable response bean. The getter hands back the
 * stored list itself, which is null until set.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import com.brivitro.ztoexpresscabinet.database.entity.ADSVideoData;

import java.io.Serializable;
import java.util.List;

public class ADSVideo implements Serializable {

    private List<ADSVideoData> sourceMaterialList;

    public List<ADSVideoData> getSourceMaterialList() {
        return sourceMaterialList;
    }

    public void setSourceMaterialList(List<ADSVideoData> sourceMaterialList) {
        this.sourceMaterialList = sourceMaterialList;
    }
}

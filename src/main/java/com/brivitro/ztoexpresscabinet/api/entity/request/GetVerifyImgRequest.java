package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

/**
 * Request body for a verification image, keyed by a uuid that can be read back.
 */
public class GetVerifyImgRequest implements Serializable {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

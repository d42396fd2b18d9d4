/*
 * Read-only holder of a ReceiveItem list; it is null until deserialization sets it.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;
import java.util.List;

public class ReceiveListResponse implements Serializable {
    private List<ReceiveItem> list;

    public List<ReceiveItem> getList() {
        return list;
    }
}

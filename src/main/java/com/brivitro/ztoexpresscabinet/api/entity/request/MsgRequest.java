/*
 * MsgInfo extended with one extra int, openResult, which reads 0 until it is set. The inherited
 * members are used as they are.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import com.brivitro.ztoexpresscabinet.api.entity.response.MsgInfo;

public class MsgRequest extends MsgInfo {
    public int getOpenResult() {
        return openResult;
    }

    public void setOpenResult(int openResult) {
        this.openResult = openResult;
    }

    private int openResult;

}

/*
 * Request body naming the terminal whose ad videos are wanted.
 */
package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class ADSVideoRequest implements Serializable {
    private String terminalId;

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}

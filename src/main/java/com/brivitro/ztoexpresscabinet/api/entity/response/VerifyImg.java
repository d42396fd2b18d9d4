/*
 * Serializable response holder for a single base64Code string, read and written through one plain
 * getter and setter pair.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class VerifyImg implements Serializable {
    private String base64Code;
    public String getBase64Code() {
        return base64Code;
    }

    public void setBase64Code(String base64Code) {
        this.base64Code = base64Code;
    }
}

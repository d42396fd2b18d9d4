/*
 * Serializable bean holding one generated QR code link as a string, with a plain getter and
 * setter.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class QrResponse implements Serializable {
    private String genQrCodeLink;

    public String getGenQrCodeLink() {
        return genQrCodeLink;
    }

    public void setGenQrCodeLink(String genQrCodeLink) {
        this.genQrCodeLink = genQrCodeLink;
    }
}

/*
 * Serializable holder for a single pick-up code string.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class GetPickUpCodeResponse implements Serializable {
    private String pickUpCode;
}

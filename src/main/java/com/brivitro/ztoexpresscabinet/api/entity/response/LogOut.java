/*
 * Serializable holder for a single success flag, false by default.
 */
package com.brivitro.ztoexpresscabinet.api.entity.response;

import java.io.Serializable;

public class LogOut implements Serializable {
    private boolean success;
}

/*
 * Receives one success flag when an asynchronous cabinet operation finishes.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

public interface StatusCallback {

    void onResult(boolean ok);
}

/*
 * Receives whether a lock reported open, or false when the read failed.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

public interface OpenResultCallback {

    public void onResult(boolean isOpen);
}

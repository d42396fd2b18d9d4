/*
 * Text channel: write sends a string, and read returns one and may throw.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

public interface SerialChannel {
    void write(String data);
    String read() throws Exception;
}

package com.brivitro.ztoexpresscabinet.oneaccount;

/**
 * Retrofit's callback, under the name the one-account classes use, so their callbacks can be
 * passed to Call.enqueue.
 */
public interface Callback<T> extends retrofit2.Callback<T> {
}

/*
 * Callback that delivers either a token string or a bare error signal.
 */
package com.brivitro.framework.push.listener;

/**
 * 获取长链token
 */
public interface TokenCallback {
    void onToken(String token);
    void onError();
}

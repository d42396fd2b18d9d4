/*
 * Callback that delivers one string result, plus a separate completion signal.
 */
package com.brivitro.framework.push.listener;

public interface StringCallback {
    void onResult(String regId);
    void onComplete();
}

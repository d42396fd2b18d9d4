/*
 * Outcome callback for an action that passes no data on either success or failure.
 */
package com.brivitro.framework.push.listener;

public interface ActionCallback {

    /**
     * 发送/解除注册成功
     */
    void onSuccess();

    /**
     * 发送/解除失败
     */
    void onFailure();
}

package com.brivitro.framework.push.listener;

/**
 * Failures report only an int code, with no message or exception.
 */
public interface RegisterCallback {
    /**
     * 注册成功
     *
     * @param registerId 注册ID
     */
    void onSuccess(String registerId);

    /**
     * 注册失败
     *
     * @param code 错误码
     */
    void onFailure(int code);
}

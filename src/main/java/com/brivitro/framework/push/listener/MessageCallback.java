/*
 * Callback with a start signal and a delivery of fetched PushMessage lists.
 */
package com.brivitro.framework.push.listener;

import com.brivitro.framework.push.base.bean.PushMessage;

import java.util.List;

public interface MessageCallback {
    void onStart();

    void onMessages(List<PushMessage> msgList);
}

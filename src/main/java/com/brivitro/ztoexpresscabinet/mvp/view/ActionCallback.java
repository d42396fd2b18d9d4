/*
 * Two string callbacks: onAction carries an extra orderType that onConfirm lacks.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ActionCallback {

    void onAction(String content, String code, String type, String orderType);

    void onConfirm(String content, String code, String type);

}

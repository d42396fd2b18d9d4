/*
 * Abstract presenter bound to a RefreshView, with one request that takes a send code and a device
 * code.
 */
package com.brivitro.ztoexpresscabinet.mvp.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.RefreshView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public abstract class ReceivePrintPresenter extends BasePresenter<RefreshView> {

    public abstract void checkAndReject(String sendCode, String deviceCode);
}

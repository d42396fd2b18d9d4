/*
 * Abstract presenter bound to PayLinkView with two requests: one asks for a payment link for a
 * send code and box type, the other for an order's pay status.
 */
package com.brivitro.ztoexpresscabinet.ui.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.PayLinkView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public abstract class MailPayPresenter extends BasePresenter<PayLinkView> {

    public abstract void getPayLink(String deviceCode, String sendCode, int boxType, String depotCode, int cabinetId);

    public abstract void queryPayStatus(String deviceCode, String orderCode);
}

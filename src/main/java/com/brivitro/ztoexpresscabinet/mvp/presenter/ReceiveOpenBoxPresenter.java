/*
 * Abstract presenter bound to a ResetView; subclasses implement sendInbound, which takes a numeric
 * type, a long id and three codes.
 */
package com.brivitro.ztoexpresscabinet.mvp.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.ResetView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public abstract class ReceiveOpenBoxPresenter extends BasePresenter<ResetView> {

    public abstract void sendInbound(int type, long id, String billCode, String expressCompanyCode, String boxNumber);
}

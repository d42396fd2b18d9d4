/*
 * Declares six requests as abstract methods of a presenter bound to CourierView, and subclasses
 * must implement them. Each takes plain strings such as device, depot, box or send codes and
 * returns void, so no result comes back through the call itself.
 */
package com.brivitro.ztoexpresscabinet.mvp.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.CourierView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

/**
 * Requests of the courier home screen.
 */
public abstract class ExpresserMainPresenter extends BasePresenter<CourierView> {

    public abstract void validateCourier(String deviceCode, String depotCode);

    public abstract void getBoxCount(String deviceCode, String depotCode);

    public abstract void getBoxDetails(String deviceCode, String depotCode);

    public abstract void getAccount();

    public abstract void getParcelsWithDetention(String depotCode, String boxNumber, String scanCode, String phone);

    public abstract void getBoxCharge(String deviceCode, String sendCode);
}

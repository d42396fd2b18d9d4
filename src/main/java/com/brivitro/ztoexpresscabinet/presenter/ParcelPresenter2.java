/*
 * Presenter bound to a ReceiveStepView, adding nothing to BasePresenter.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.ReceiveStepView;

public class ParcelPresenter2 extends BasePresenter<ReceiveStepView> {
    ParcelPresenter2() {}
}

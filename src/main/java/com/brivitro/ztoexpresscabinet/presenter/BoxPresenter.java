/*
 * Presenter bound to a CountView, holding a CabinetApi field that BoxPresenterInjector assigns.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.CountView;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

public class BoxPresenter extends BasePresenter<CountView> {

    CabinetApi mainService;

    BoxPresenter() {
    }

}

/*
 * A presenter typed to DeviceView with no behavior of its own beyond BasePresenter.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.DeviceView;

public class PlaceholderPresenter extends BasePresenter<DeviceView> {
    PlaceholderPresenter() {
    }


}

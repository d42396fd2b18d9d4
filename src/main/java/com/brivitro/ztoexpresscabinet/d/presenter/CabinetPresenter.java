/*
 * A BasePresenter typed to CabinetView, adding no members of its own.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

import com.brivitro.ztoexpresscabinet.d.view.CabinetView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public class CabinetPresenter extends BasePresenter<CabinetView> {
}

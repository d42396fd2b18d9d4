/*
 * Presenter typed to an AccountView, with no members besides its package-private constructor.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.AccountView;

public class CabinetPresenter extends  BasePresenter<AccountView> {


    CabinetPresenter() {
    }

}

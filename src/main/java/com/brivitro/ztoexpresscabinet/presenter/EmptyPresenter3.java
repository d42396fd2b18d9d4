package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.presenter.GetOKPresenter;

/**
 * A GetOKPresenter with no members of its own.
 */
public class EmptyPresenter3 extends GetOKPresenter {
}

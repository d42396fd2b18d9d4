/*
 * A concrete presenter bound to GetOKView that adds nothing to BasePresenter.
 */
package com.brivitro.ztoexpresscabinet.mvp.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.GetOKView;
import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public class GetOKPresenter extends BasePresenter<GetOKView> {
}

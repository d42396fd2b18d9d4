/*
 * Lets code outside the class assign a presenter to a BaseFragment's package-visible presenter
 * field.
 */
package com.brivitro.ztoexpresscabinet.business.view.base;

import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public final class FragmentPresenterInjector<T extends BasePresenter> {
    public static <T extends BasePresenter> void setPresenter(BaseFragment<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}

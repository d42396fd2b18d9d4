/*
 * Lets code outside the class assign a presenter to a BaseActivity's package-visible presenter
 * field.
 */
package com.brivitro.ztoexpresscabinet.business.view.base;

import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public final class ActivityPresenterInjector<T extends BasePresenter> {
    public static <T extends BasePresenter> void setPresenter(BaseActivity<T> instance, T presenter) {
        instance.presenter = presenter;
    }
}

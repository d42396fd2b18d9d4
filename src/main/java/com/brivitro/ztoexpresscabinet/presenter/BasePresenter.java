/*
 * Base class for presenters that keeps the currently attached view; detachView clears it, so late
 * callbacks must check it for null.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

public class BasePresenter<T extends BaseView> {
    protected T view;
    public void attachView(T view) {
        this.view = view;
    }
    public void detachView() {
        this.view = null;
    }
}

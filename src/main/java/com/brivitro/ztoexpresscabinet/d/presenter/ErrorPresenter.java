/*
 * A BasePresenter with no view type and no members of its own.
 */
package com.brivitro.ztoexpresscabinet.d.presenter;

import com.brivitro.ztoexpresscabinet.presenter.BasePresenter;

public class ErrorPresenter extends BasePresenter {
}

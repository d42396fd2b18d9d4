package com.brivitro.ztoexpresscabinet.presenter;

/**
 * A presenter with no view type and no members of its own.
 */
public class EmptyPresenter3 extends BasePresenter {
}

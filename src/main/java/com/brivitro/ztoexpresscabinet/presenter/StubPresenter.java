/*
 * A raw-typed BasePresenter with no members, built by PresenterStubFactory.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public class StubPresenter extends BasePresenter {
	StubPresenter() {
	}
}

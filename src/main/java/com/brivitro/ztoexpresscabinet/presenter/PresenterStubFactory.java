/*
 * Returns a new StubPresenter on every create call; nothing is cached.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class PresenterStubFactory {
	
	private static final PresenterStubFactory instance = new PresenterStubFactory();
	
	public static StubPresenter create() {
		return new StubPresenter();
	}
	
}

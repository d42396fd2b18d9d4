/*
 * Static create hands out a new ShellPresenter on every call, never a shared one.
 */
package com.brivitro.ztoexpresscabinet.presenter;

public final class ShellPresenterFactory {
  private static final ShellPresenterFactory INSTANCE = new ShellPresenterFactory();

  public static ShellPresenter create() {
    return new ShellPresenter();
  }
}

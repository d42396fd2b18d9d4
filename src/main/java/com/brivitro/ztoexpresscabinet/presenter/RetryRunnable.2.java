package com.brivitro.ztoexpresscabinet.presenter;

class RetryRunnable implements Runnable {
  final RetryCallback callback;

  RetryRunnable(RetryCallback callback) {
    this.callback=callback;
  }

  @Override
  public void run()
  {

    try {
      Thread.sleep(3000L);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }


    (callback.presenter).sendInbound(callback.type, callback.id, callback.billCode, callback.expressCompanyCode, callback.boxNumber);

  }
}

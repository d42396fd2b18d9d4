/*
 * Runnable that waits three seconds and then resends the request stored in a RetryCallback to
 * whichever presenter that callback holds.
 */
package com.brivitro.ztoexpresscabinet.presenter;

class RetryRunnable implements Runnable {
    private final RetryCallback callback;

    RetryRunnable(RetryCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the stack trace is printed and the resend happens at
            // once.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // A non-null inboundPresenter means the inbound form; otherwise the reject presenter gets
        // the call.
        if (callback.inboundPresenter != null) {
            callback.inboundPresenter.sendInbound(callback.type, callback.id, callback.billCode, callback.expressCompanyCode, callback.boxNumber);
            return;
        }
        callback.presenter.rejectWithRetry(callback.type, callback.id, callback.billCode, callback.expressCompanyCode, callback.boxNumber, callback.sendCode,callback.reason);
    }
}

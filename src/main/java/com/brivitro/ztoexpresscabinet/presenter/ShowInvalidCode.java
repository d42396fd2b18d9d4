/*
 * Reports on the main thread a take code that matched no offline record, choosing the message by
 * the code's length.
 */
package com.brivitro.ztoexpresscabinet.presenter;

class ShowInvalidCode implements Runnable {

    final OfflineMatchTask task;

    ShowInvalidCode(OfflineMatchTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // An 8-character code such as "12345678" is reported as "404" (parcel not found); any
        // other length is reported as "200004" (wrong code).
        if (task.callback.takeCode.length() != 8) {
            task.callback.presenter.view.showPayResult("200004",
                    "您输入的取件码不正确，请核对取件信息");
        } else {
            task.callback.presenter.view.showPayResult("404", "快件未找到，请核对您的取件信息");
        }
    }
}

/*
 * Delivers an offline-matched take-out to the view on the main thread. The trailing true marks the
 * result as coming from offline records, unlike the false passed by TakeOutCallback.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;

class ShowTakeOutResult implements Runnable {

    final OfflineMatchTask task;
    final TakeOutByCodeResponse response;

    ShowTakeOutResult(OfflineMatchTask task, TakeOutByCodeResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        task.callback.presenter.view.showPayTakeOut(response, task.callback.takeCode, true);
    }
}

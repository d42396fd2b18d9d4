/*
 * Runs the delayed state check for an OpenLockerTask and keeps the open reply so that
 * QueryBoxCallback can log it. run passes a QueryBoxCallback to readBoxInfo, so the state goes to
 * that callback instead of being dispatched as an Intent.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import java.util.TimerTask;

class QueryBoxTask extends TimerTask {
    final OpenLockerTask openLockerTask;
    final String result;

    QueryBoxTask(OpenLockerTask openLockerTask, String result) {
        this.openLockerTask = openLockerTask;
        this.result = result;
    }

    @Override
    public void run() {
        // The msgId returned by readBoxInfo is not needed here and is dropped.
        openLockerTask.controller.readBoxInfo(openLockerTask.activity, openLockerTask.boxId, openLockerTask.boardNo, openLockerTask.lockNo, new QueryBoxCallback(this));
    }
}

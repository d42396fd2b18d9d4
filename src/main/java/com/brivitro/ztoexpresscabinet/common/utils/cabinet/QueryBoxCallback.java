/*
 * Turns the door-state query that follows a successful open into the final answer for that open
 * request. An unopened door is logged with the original open reply when logging was requested. The
 * state is then passed on to the request's StatusCallback, if one was given.
 */
package com.brivitro.ztoexpresscabinet.common.utils.cabinet;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.CabinetTaskManager;

class QueryBoxCallback implements OpenResultCallback {
    final QueryBoxTask queryBoxTask;

    QueryBoxCallback(QueryBoxTask queryBoxTask) {
        this.queryBoxTask = queryBoxTask;
    }

    @Override
    public void onResult(boolean isOpen) {
        // queryBoxTask.result is the reply to the open command, not to the state query.
        if (queryBoxTask.openLockerTask.needLog && !isOpen) {
            CabinetTaskManager.saveErrorLog(CommonData.ERROR_LOG.LOG_NINE, queryBoxTask.result + " boxId=" + queryBoxTask.openLockerTask.boxId);
        }
        if (queryBoxTask.openLockerTask.callBack != null) {
            queryBoxTask.openLockerTask.callBack.onResult(isOpen);
        }
    }
}

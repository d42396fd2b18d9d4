/*
 * Looks up a take code among the offline records when the online check fails, running on a
 * background thread started by TakeOutCallback.onFailure. The first unused record whose stored
 * code matches becomes a TakeOutByCodeResponse, posted as ShowTakeOutResult. If no record matches,
 * ShowInvalidCode is posted instead; both go through the presenter's main-looper handler.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import android.text.TextUtils;

import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;

import java.util.List;

class OfflineMatchTask implements Runnable {

    final TakeOutCallback callback;
    final List list;

    OfflineMatchTask(TakeOutCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {
        // Offline records store the take code in encrypted form
        String destStr = CryptoUtils.encrypt(callback.takeCode, "YOUR_TAKE_CODE_KEY");
        for (Object obj : list) {
            Offline off = (Offline) obj;
            String offCode = off.getTakeCode();
            // Records already marked used are skipped even when their code matches.
            if (destStr.equals(offCode) && !off.isUsed()) {
                TakeOutByCodeResponse response = new TakeOutByCodeResponse();
                response.setBoxNumber(off.getBoxNumber());
                if (!TextUtils.isEmpty(off.getBillCode())) {
                    response.setBillCode(off.getBillCode());
                } else {
                    // A null or empty bill code becomes an empty string, so null never reaches the
                    // response.
                    response.setBillCode("");
                }
                response.setBoardNo(off.getBoardNo());
                response.setLockNo(off.getLockNo());
                response.setDeliverRecordId(off.getDeliverRecordId());
                callback.presenter.handler.post(new ShowTakeOutResult(this, response));
                return;
            }
        }
        // With no view attached, nothing is posted for an unmatched code.
        if (callback.presenter.view != null)
            callback.presenter.handler.post(new ShowInvalidCode(this));
    }
}

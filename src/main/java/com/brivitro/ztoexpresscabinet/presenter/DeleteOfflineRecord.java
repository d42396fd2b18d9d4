/*
 * Removes the locally stored offline record whose stored take code equals the encrypted form of a
 * code just accepted online. TakeOutCallback.onSuccess runs it on its own thread.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.common.utils.CryptoUtils;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;

import java.util.List;

class DeleteOfflineRecord implements Runnable {

    final TakeOutCallback callback;

    DeleteOfflineRecord(TakeOutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        List<Offline> offlineList = DBUtils.getOfflineDao().loadAll();
        if (offlineList != null) {
            // Stored codes are encrypted, so the typed code is encrypted the same way before
            // comparing.
            String desStr = CryptoUtils.encrypt(callback.takeCode, "YOUR_TAKE_CODE_KEY");

            for (Offline offline : offlineList) {
                String diffStr = offline.getTakeCode();
                if (desStr.equals(diffStr)) {
                    DBUtils.getOfflineDao().deleteInTx(offline);
                    // Only the first matching record is deleted.
                    break;
                }
            }
        }
    }
}

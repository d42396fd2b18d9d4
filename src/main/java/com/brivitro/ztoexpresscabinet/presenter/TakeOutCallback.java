/*
 * Handles the online take-code validation result for CabinetPresenter2 and keeps the typed code
 * for the follow-up tasks. On success it shows the take-out and deletes the matching offline
 * record on a new thread. On a non-terminal failure it searches the offline records on a new
 * thread; otherwise it shows the server error.
 */
package com.brivitro.ztoexpresscabinet.presenter;

import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;

import java.util.List;

class TakeOutCallback extends BaseResultObserver<Result<TakeOutByCodeResponse>> {
    final CabinetPresenter2 presenter;
    final String takeCode;

    TakeOutCallback(CabinetPresenter2 presenter, BaseView view, String takeCode) {
        super(view);
        this.presenter = presenter;
        this.takeCode = takeCode;
    }

    @Override
    public void onFailure(String errorCode, String errorMsg) {
        // The records are loaded here, on the thread that delivers the callback, and handed to
        // OfflineMatchTask.
        List<Offline> loadAll = DBUtils.getOfflineDao().loadAll();
        // A null load, or a code that isTerminalCode accepts, skips the offline search and shows
        // the server's code and message.
        if (loadAll != null && !presenter.isTerminalCode(errorCode)) {
            new Thread(new OfflineMatchTask(this, loadAll)).start();
        } else if (presenter.view != null) {
            presenter.view.showPayResult(errorCode, errorMsg);
        }
    }

    @Override
    public void onSuccess(Result<TakeOutByCodeResponse> result) {
        if (presenter.view == null) return;
        if (result != null && result.getResult() != null) {
            // The take code was accepted online, drop its offline record
            new Thread(new DeleteOfflineRecord(this)).start();
            presenter.view.showPayTakeOut(result.getResult(), takeCode, false);
        } else {
            // A response without a payload shows only the server message; a null result shows
            // nothing.
            if (result != null)
                presenter.view.showMessage(result.getMessage());
        }
    }
}

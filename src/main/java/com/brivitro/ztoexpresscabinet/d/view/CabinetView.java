/*
 * View contract for CabinetPresenter: showing tips and messages, hiding progress, dismissing
 * dialogs, enabling edit fields, and a Subject of input strings.
 */
package com.brivitro.ztoexpresscabinet.d.view;

import android.widget.EditText;

import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

import io.reactivex.subjects.Subject;

public interface CabinetView extends BaseView {

    void showTip(int type, Object... args);

    void hideProgress();

    void setEditEnabled(boolean value, EditText v);

    Subject<String> getInputObservable();

    @Override
    void showMessage(String message);

    void dismissDialog();
}

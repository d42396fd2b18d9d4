/*
 * Reports confirm and cancel outcomes, each as a canceled flag with a message.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ConfirmView extends BaseView {

    void onConfirmResult(boolean canceled, String msg);

    void onCancelResult(boolean canceled, String msg);

}

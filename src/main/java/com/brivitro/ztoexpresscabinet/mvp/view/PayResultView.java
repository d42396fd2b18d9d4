/*
 * Carries payment details and take-out results, and hides the pay dialog.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;

public interface PayResultView extends BaseView {

    /**
     * Declared with the same thirteen parameters as MainView.onPayDetails and
     * PayView.onPayDetails, so one class implementing these interfaces can serve all of them with
     * a single method.
     */
    void onPayDetails(UserGetPayResponse response, MainView g4View, String orderNo, String code, boolean flag, OperateAfterReuqest operate, String volumeLabel, String volume, String altitude, String width, String long_str, String high, String weight);

    void onTakeOutByCode(TakeOutByCodeResponse response, String orderNo, String exideMsg);

    void hidePayDialog();

}

package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.UserGetPayResponse;

/**
 * Payment callbacks: a result given by code and order number, a take-out response with its code
 * and flag, and payment details.
 */
public interface PayView extends BaseView {

    void showPayResult(String  code,String orderNo);

    void showPayTakeOut(TakeOutByCodeResponse response, String code, boolean flag);

    /**
     * Identical signature to onPayDetails in MainView and PayResultView; a class implementing
     * several of them satisfies all with one method.
     */
    void onPayDetails(UserGetPayResponse response, MainView g4View, String orderNo, String code, boolean flag, OperateAfterReuqest operate, String volumeLabel, String volume, String altitude, String width, String long_str, String high, String weight);
}

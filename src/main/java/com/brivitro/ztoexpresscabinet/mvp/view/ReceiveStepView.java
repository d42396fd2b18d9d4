/*
 * Switches the receive flow by a CommonData.RECEIVE_STEP constant; the varargs are untyped Object
 * values.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;

public interface ReceiveStepView extends BaseView {

    void gotoReceiveStep(CommonData.RECEIVE_STEP step, Object... objs);

}

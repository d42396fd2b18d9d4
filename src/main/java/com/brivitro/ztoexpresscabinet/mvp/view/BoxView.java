package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;

public interface BoxView extends BaseView {

    void showBoxOrder(OrderResponse orderResponse, String orderStatus);

    /**
     * Untyped varargs: each step needs an agreed argument count and order.
     */
    void gotoMailStep(CommonData.MAIL_STEP step, Object... objs);

    void showBoxEntity(BoxEntity boxEntity);

}

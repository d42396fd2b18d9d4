/*
 * Adds box-order and box-entity display to both BaseView and MailView, so an implementer must
 * satisfy both parent contracts.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.BoxEntity;
import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;
import com.brivitro.ztoexpresscabinet.ui.view.MailView;

public interface BoxView extends BaseView, MailView {

    /**
     * orderStatus is passed as a separate string beside the OrderResponse.
     */
    void showBoxOrder(OrderResponse orderResponse, String orderStatus);

    void showBoxEntity(BoxEntity boxEntity);

}

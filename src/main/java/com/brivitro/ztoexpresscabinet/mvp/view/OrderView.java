/*
 * Displays an order number, an order status with its order string, or a full OrderResponse with
 * the order string.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.OrderResponse;

public interface OrderView extends BaseView {

    void showOrderNo(String mailNo);

    void showOrderStatus(String status, String order);

    void showOrderDetail(OrderResponse o, String order);

}

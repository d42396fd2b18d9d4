/*
 * Adds one callback that receives a list of ReceiveItem to display.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;

import java.util.List;

public interface ReceiveItemView extends BaseView {

    void showReceiveItems(List<ReceiveItem> items);

}

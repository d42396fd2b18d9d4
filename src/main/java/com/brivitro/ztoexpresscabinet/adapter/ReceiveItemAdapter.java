/*
 * Renders ReceiveItem rows with the box number, the order number, the sender and receiver cities,
 * and the sender's name and mobile. Taps on each row's receive_tv go to
 * ReceiveItemCallBack.onCheck with the position and the item.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveItem;

import java.util.ArrayList;

public class ReceiveItemAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ReceiveItem, com.chad.library.adapter.base.BaseViewHolder> {

    private Context context;
    private ArrayList<ReceiveItem> data;
    private ReceiveItemCallBack callBack;

    public ReceiveItemAdapter(int layoutResId, ArrayList<ReceiveItem> data, Context context, ReceiveItemCallBack checkCallBack) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.callBack = checkCallBack;
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final ReceiveItem item) {

        // Every text view is set on every bind, so recycled rows show nothing from a previous
        // item.
        TextView boxNo = (TextView) helper.itemView.findViewById(R.id.box_no);
        TextView billCode_tv = (TextView) helper.itemView.findViewById(R.id.billCode_tv);
        TextView sender_city_tv = (TextView) helper.itemView.findViewById(R.id.sender_city_tv);
        TextView receive_city_tv = (TextView) helper.itemView.findViewById(R.id.receive_city_tv);
        TextView sender_info_tv = (TextView) helper.itemView.findViewById(R.id.sender_info_tv);
        TextView receive_tv = (TextView) helper.itemView.findViewById(R.id.receive_tv);
        boxNo.setText("格口：" + item.getBoxNo());
        billCode_tv.setText("订单号：" + item.getOrderNo());
        sender_city_tv.setText(item.getSenderCity());
        receive_city_tv.setText(item.getReceiverCity());
        // Name and mobile are joined by one space. Under string concatenation, a null part shows
        // as the word null.
        sender_info_tv.setText(item.getSenderName() + " " + item.getSenderMobile());
        // Setting the listener on each bind replaces the one from an earlier item. A null callback
        // makes taps do nothing.
        receive_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // helper.getAdapterPosition() is read when the tap happens, not when the row is bound, and is
                    // passed as the position argument.
                    callBack.onCheck(helper.getAdapterPosition(), item);
                }
            }
        });
    }

    public interface ReceiveItemCallBack {
        void onCheck(int position, ReceiveItem item);
    }
}

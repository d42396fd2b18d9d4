/*
 * Binds a list of receiver records to rows that show each receiver's mobile number. For an
 * 11-character number, the middle four characters are shown in red. Rows are recycled through a
 * ViewHolder kept in the view's tag. A tap on a row's number reports that row's record to the
 * ItemClickListener, if one is set.
 */
package com.brivitro.ztoexpresscabinet.common.view.receiver;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveDataEntity;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAdapter extends BaseAdapter {

    private List<ReceiveDataEntity> entities = new ArrayList<>();
    private ItemClickListener itemClickListener = null;

    public ReceiverAdapter(List<ReceiveDataEntity> list) {
        // Keeps the caller's list itself, so changes to that list followed by notifyDataSetChanged
        // show up in the rows.
        entities = list;
    }

    public void setItemClickListener(ItemClickListener onItemClick) {
        itemClickListener = onItemClick;
    }

    @Override
    public int getCount() {

        return entities.size();
    }

    @Override
    public ReceiveDataEntity getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReceiveDataEntity entity = entities.get(position);
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is no recycled view; otherwise its holder is read
        // back from the tag set here.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.view_receiver_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mobileView = (TextView) convertView.findViewById(R.id.mobile);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 每次绑定当前位置的数据，避免复用的条目回调旧数据
        viewHolder.mobileView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(entity);
                        }
                    }
                });
        String content = entities.get(position).getReceiveMobile();
        // Only exactly 11 characters get the markup. For 12345678901 the result is 123, then 4567
        // in red, then 8901; other values are shown as given.
        if (!TextUtils.isEmpty(content) && content.length() == 11) {
            content = content.substring(0, 3) + "<font color=\"#F65A5A\">" +
                    content.substring(3, 7) +
                    "</font>" + content.substring(7, 11);
        }
        viewHolder.mobileView.setText(Html.fromHtml(content));
        return convertView;
    }

    class ViewHolder {
        TextView mobileView;
    }

    public interface ItemClickListener {
        void onItemClick(ReceiveDataEntity entity);
    }
}

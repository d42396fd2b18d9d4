/*
 * Wraps a ListView of receivers and an error text in a vertical layout. The data list is created
 * once and handed to the adapter, so setData refills that same list and notifies the adapter
 * instead of replacing it. Clicks can be observed per mobile number through the adapter listener,
 * or per row through the ListView.
 */
package com.brivitro.ztoexpresscabinet.common.view.receiver;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ReceiveDataEntity;

import java.util.ArrayList;
import java.util.List;

public class ReceiverListView extends LinearLayout {

    private ListView listView;
    private ReceiverAdapter adapter;
    private List<ReceiveDataEntity> data = new ArrayList<>();

    private TextView errorView;

    public ReceiverListView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.view_receiver_list, this);
        listView = (ListView) view.findViewById(R.id.list);
        adapter = new ReceiverAdapter(data);
        listView.setAdapter(adapter);
        errorView = (TextView) view.findViewById(R.id.error);
    }

    public void setData(List<ReceiveDataEntity> list) {
        // Clearing and refilling in place keeps the adapter's reference to this list valid.
        data.clear();
        data.addAll(list);
        adapter.notifyDataSetChanged();
    }

    public List<ReceiveDataEntity> getData() {
        // Returns the live list shared with the adapter; changing it directly does not call
        // notifyDataSetChanged.
        return data;
    }

    public void setAdapterItemClickListener(ReceiverAdapter.ItemClickListener listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    public void setOnItemClickListenr(AdapterView.OnItemClickListener listenr) {
        listView.setOnItemClickListener(listenr);
    }


    public void setErrorClick(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}

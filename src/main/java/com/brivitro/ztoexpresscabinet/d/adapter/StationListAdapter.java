/*
 * Binds StationData items to rows, showing each title and icon. A progress view is shown only when
 * progress lies strictly between 0 and 100.
 */
package com.brivitro.ztoexpresscabinet.d.adapter;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.view.StationDataView;
import com.brivitro.ztoexpresscabinet.d.model.StationData;

import java.util.List;

public class StationListAdapter extends BaseQuickAdapter<StationData, BaseViewHolder> {

    public StationListAdapter(int layoutResId, List<StationData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StationData item) {
        helper.setText(R.id.textView, item.getTitle());
        helper.setImageResource(R.id.icon, item.getImageId());
        StationDataView  sdv = helper.itemView.findViewById(R.id.shape_store_view);
        // Both 0 and 100 hide the view: 100 gives GONE, while 50 shows it at 50. The else branch
        // is needed because rows are reused.
        if (item.getProcess() > 0 && item.getProcess() < 100){
            sdv.setVisibility(View.VISIBLE);
            Log.e("XXX","process="+item.getProcess());
            sdv.setProgress(item.getProcess());
        }else {
            sdv.setVisibility(View.GONE);
        }


    }
}

/*
 * Fills each CompanyInfo row by loading the item's icon into the row's img ImageView. The loading
 * goes through the manager that GlideLoader.getImageManager returns for the context stored at
 * construction. The list adapter calls convert once each time a row is bound.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.common.utils.GlideLoader;

import java.util.List;

public class CompanyInfoAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CompanyInfo, com.chad.library.adapter.base.BaseViewHolder> {

    private Context context;

    public CompanyInfoAdapter(int layoutResId, List<CompanyInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CompanyInfo item) {
        GlideLoader.getImageManager(context)
                .load(item.getIcon())
                .into((ImageView) helper.itemView.findViewById(R.id.img));
    }

}

package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.common.utils.GlideLoader;

import java.util.List;

/**
 * Draws only the item icon. It is loaded into the img view through the image manager for the
 * context passed to the constructor.
 */
public class CompanyInfoAdapter extends d.a.a.c.a.a_2<CompanyInfo, d.a.a.c.a.b_2> {

    private Context context;

    public CompanyInfoAdapter(int layoutResId, List<CompanyInfo> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void J(d.a.a.c.a.b_2 helper, CompanyInfo item) {
        GlideLoader.getImageManager(context)
                .u(item.getIcon())
                .t0((ImageView) helper.b_4.findViewById(R.id.img));
    }

}

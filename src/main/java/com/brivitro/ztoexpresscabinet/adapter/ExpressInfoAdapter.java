/*
 * Lists deliveries, showing each one's bill code, inbound time and a courier logo chosen from its
 * company code. Taps on the row's btn_userinfo view go to an OnExpressClickListener with the row's
 * current position and its bound item. getLogoResId() turns the code into a mipmap id or -1, and
 * convert() hides the logo for -1.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.netty.ExpressInfo;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ExpressInfoAdapter extends BaseQuickAdapter<ExpressInfo, BaseViewHolder> {
    private Context context;
    /**
     * May be null; taps are then ignored.
     */
    private OnExpressClickListener listener;
    private List<ExpressInfo> items;

    public ExpressInfoAdapter(int layoutResId, List<ExpressInfo> data, Context context, OnExpressClickListener checkCallBack) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
        this.listener = checkCallBack;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExpressInfo item) {
        TextView tv_billcode = helper.itemView.findViewById(R.id.tv_billcode);
        TextView tv_time = helper.itemView.findViewById(R.id.tv_time);
        ImageView logo = helper.itemView.findViewById(R.id.logo);
        tv_time.setText("投递时间: " + item.getInboundTime());
        tv_billcode.setText(item.getBillCode());
        int id = getLogoResId(item.getExpressCompanyCode());
        // Hiding the logo for -1 also clears any image left by a recycled row, which would
        // otherwise show another courier's logo.
        if (id != -1) {
            logo.setImageResource(id);
            logo.setVisibility(View.VISIBLE);
        } else {
            logo.setVisibility(View.GONE);
        }
        // The handler is set again on every bind. The position is read at click time, while the
        // item is the one captured during this bind.
        helper.itemView.findViewById(R.id.btn_userinfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onExpressClick(helper.getAdapterPosition(), item);
                }
            }
        });
    }


    /**
     * Matching is exact and case-sensitive: "ZTO" yields R.mipmap.zto, but "zto" falls to default
     * and yields -1. code must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    private int getLogoResId(String code) {
        int id = -1;
        switch (code) {
            case "EMS":
                id = R.mipmap.ems;
                break;
            case "YTO":
                id = R.mipmap.yto;
                break;
            case "STO":
                id = R.mipmap.sto;
                break;
            case "ZTO":
                id = R.mipmap.zto;
                break;
            case "SF":
                id = R.mipmap.sf;
                break;
            case "YUNDA":
                id = R.mipmap.yunda;
                break;
            case "ChinaPost":
                id = R.mipmap.chinapost;
                break;
            case "UC":
                id = R.mipmap.uc;
                break;
            case "KJ":
                id = R.mipmap.kj;
                break;
            case "DEBANG":
                id = R.mipmap.debang;
                break;
            case "JD":
                id = R.mipmap.jd;
                break;
            case "ZAIJISONG":
                id = R.mipmap.zaijisong;
                break;
            case "ANE":
                id = R.mipmap.ane;
                break;
            case "TMALL":
                id = R.mipmap.talmall;
                break;
            case "TT":
                id = R.mipmap.tt;
                break;
            case "BAISHI":
                id = R.mipmap.baishi;
                break;
            // "OTHER" and any unlisted code both leave id at -1, so no logo is shown.
            case "OTHER":
                break;
            default:
                break;
        }
        return id;
    }

    public interface OnExpressClickListener {
        void onExpressClick(int position, ExpressInfo item);
    }


}

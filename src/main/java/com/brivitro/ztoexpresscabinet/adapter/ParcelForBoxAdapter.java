/*
 * Renders parcel rows for a list. For each recycled row, convert takes a ParcelForBoxResponse and
 * fills in the box number, bill code, a rejection or delay label, the inbound time, the receiver
 * mobile, the courier logo and a fee line that names the box size. getCompanyLogoRes maps the
 * courier code to a drawable, or to -1 so the logo is hidden. A tap on a row's return button goes
 * to the ParcelBoxCallBack given to the constructor, with the row's position and item.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;

public class ParcelForBoxAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ParcelForBoxResponse, com.chad.library.adapter.base.BaseViewHolder> {
    private Context context;
    private ArrayList<ParcelForBoxResponse> data;
    /**
     * May be null; the return button's listener checks it on every tap.
     */
    private ParcelBoxCallBack callBack;

    public ParcelForBoxAdapter(int layoutResId, ArrayList<ParcelForBoxResponse> data, Context context, ParcelBoxCallBack checkCallBack) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.callBack = checkCallBack;
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final ParcelForBoxResponse item) {

        // Views are looked up on every bind. Each of the eight views below is set on every path,
        // so a recycled row keeps nothing from its previous item.
        final TextView boxNo_tv = helper.itemView.findViewById(R.id.box_no);

        final TextView billCode_tv = helper.itemView.findViewById(R.id.billCode_tv);

        final TextView overtime_tv = helper.itemView.findViewById(R.id.overtime_tv);

        final TextView delivery_time_tv = helper.itemView.findViewById(R.id.delivery_time_tv);

        final TextView phone_tv = helper.itemView.findViewById(R.id.phone_tv);

        final TextView return_bill_tv = helper.itemView.findViewById(R.id.return_bill_tv);

        final ImageView company_logo = helper.itemView.findViewById(R.id.company_img);

        final TextView box_prise_tv = helper.itemView.findViewById(R.id.box_prise_tv);

        boxNo_tv.setText("格口：" + item.getBoxNumber());
        // Prefixing an empty string turns the bill code into text, so a null bill code shows as
        // the word null.
        billCode_tv.setText("" + item.getBillCode());

        // Rejected items always show the fixed 拒收件 label in the first color and ignore any delay
        // message. Other items use the second color and show the delay message. When that message
        // is null or empty the text is cleared, so a recycled row does not keep an old label.
        if (item.isRejection()) {
            overtime_tv.setTextColor(Color.argb(0xFF, 0xFA, 0x9F, 0x06));
            overtime_tv.setText("拒收件");
        } else {
            overtime_tv.setTextColor(Color.argb(0xFF, 0xF4, 0x3E, 0x21));
            if (!TextUtils.isEmpty(item.getDelayMessage())) {
                overtime_tv.setText(item.getDelayMessage());
            } else {
                overtime_tv.setText("");
            }
        }


        // The Date constructor takes getInboundDate as milliseconds since the epoch.
        delivery_time_tv.setText("派件时间：" + DateUtils.formatDateTime(new Date(item.getInboundDate())));

        phone_tv.setText("收件人：" + item.getReceiverMobile());

        // setOnClickListener replaces any listener left on this recycled view from an earlier
        // bind, and the anonymous class captures the item bound now.
        return_bill_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    // helper.getAdapterPosition() is read at tap time and passed as the position argument. With no
                    // callback, taps are ignored.
                    callBack.onReturnClick(helper.getAdapterPosition(), item);
                }
            }
        });


        // VISIBLE must be set again here, because an earlier item with an unmapped code may have
        // hidden the logo on this recycled row.
        int id = getCompanyLogoRes(item.getExpressCompanyCode());

        if (id != -1) {
            company_logo.setImageResource(id);
            company_logo.setVisibility(View.VISIBLE);
        } else {
            company_logo.setVisibility(View.GONE);
        }

        // Box types 1 to 4 each pick a size name. Any other value, such as 0 or 5, keeps the 小格口
        // default, the same as type 1.
        String boxName = "小格口";
        if (item.getBoxType() == 1) {
            boxName = "小格口";
        } else if (item.getBoxType() == 2) {
            boxName = "中格口";
        } else if (item.getBoxType() == 3) {
            boxName = "大格口";
        } else if (item.getBoxType() == 4) {
            boxName = "超小格口";
        }

        // Html.fromHtml renders the font tag, so only the fee and the box name take that color.
        // For example, a fee of 3 with box type 3 shows 单票收费： followed by 3 大格口 in color.
        String content = "单票收费：<font color=\"#5977FF\">" + item.getFee() + " " + boxName + "</font>";
        box_prise_tv.setText(Html.fromHtml(content));

    }


    /**
     * Matching is exact and case-sensitive, so zto, OTHER or any unlisted code falls through to
     * -1. A null code makes the string switch throw NullPointerException.
     */
    private int getCompanyLogoRes(String code) {
        int id = -1;
        switch (code) {
            case "ZTO":
                id = R.drawable.order_list_item_zto_logo;
                break;

            case "YTO":
                id = R.drawable.order_list_item_yt_logo;
                break;

            case "STO":
                id = R.drawable.order_list_item_sto_logo;
                break;

            case "SF":
                id = R.drawable.order_list_item_sf_logo;
                break;

            case "YUNDA":
                id = R.drawable.order_list_item_yd_logo;
                break;

            case "DEBANG":
                id = R.drawable.order_list_item_db_logo;
                break;

            case "BAISHI":
                id = R.drawable.order_list_item_bs_logo;
                break;

            case "EMS":
                id = R.drawable.order_list_item_ems_logo;
                break;

            case "ZAIJISONG":
                id = R.drawable.order_list_item_zai_logo;
                break;

            case "UC":
                id = R.drawable.order_list_item_uc_logo;
                break;

            case "KJ":
                id = R.drawable.order_list_item_kj_logo;
                break;

            case "ANE":
                id = R.drawable.order_list_item_ane_logo;
                break;

            case "TT":
                id = R.drawable.order_list_item_tt_logo;
                break;

            case "JD":
                id = R.drawable.order_list_item_jd_logo;
                break;

            case "TMALL":
                id = R.drawable.order_list_item_tm_logo;
                break;

            case "ChinaPost":
                id = R.drawable.order_list_item_cp_logo;
                break;
            case "OTHER":
            default:
                break;
        }
        return id;
    }


    /**
     * onReturnClick receives the adapter position read at tap time and the item captured when the
     * row was bound.
     */
    public interface ParcelBoxCallBack {
        void onReturnClick(int position, ParcelForBoxResponse item);
    }
}

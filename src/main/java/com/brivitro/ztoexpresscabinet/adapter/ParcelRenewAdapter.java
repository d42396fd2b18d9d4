/*
 * Renders parcel rows that may offer a renewal payment. For each recycled row, convert fills in
 * the fields from a ParcelForBoxResponse and hides the divider on position 0. It shows a renew
 * button only for items that are not rejected and allow renewal. Tapping renew grays out and
 * disables that button before it calls ParcelRenewCallBack.onRenewClick. The next bind of that
 * view restores the original text colors cached in the view's tag and enables the button again.
 * Return taps go to onReturnClick.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class ParcelRenewAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ParcelForBoxResponse, com.chad.library.adapter.base.BaseViewHolder> {
    private Context context;
    private ArrayList<ParcelForBoxResponse> data;
    private ParcelRenewCallBack callBack;

    public ParcelRenewAdapter(int layoutResId, ArrayList<ParcelForBoxResponse> data, Context context, ParcelRenewCallBack checkCallBack) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
        this.callBack = checkCallBack;
    }

    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final ParcelForBoxResponse item) {
        // The flag for line_view is false only when helper.getAdapterPosition() returns 0.
        helper.setVisible(R.id.line_view,helper.getAdapterPosition() != 0);
        final TextView boxNo_tv = helper.itemView.findViewById(R.id.box_no);
        final TextView billCode_tv = helper.itemView.findViewById(R.id.billCode_tv);
        final TextView overtime_tv = helper.itemView.findViewById(R.id.overtime_tv);
        final TextView delivery_time_tv = helper.itemView.findViewById(R.id.delivery_time_tv);
        final TextView phone_tv = helper.itemView.findViewById(R.id.phone_tv);
        final TextView return_bill_tv = helper.itemView.findViewById(R.id.return_bill_tv);
        final TextView renew_pay_tv = helper.itemView.findViewById(R.id.renew_pay_tv);
        final ImageView company_logo = helper.itemView.findViewById(R.id.company_img);
        final TextView box_prise_tv = helper.itemView.findViewById(R.id.box_prise_tv);

        boxNo_tv.setText("格口：" + item.getBoxNumber());
        billCode_tv.setText("" + item.getBillCode());
        // BaseViewHolder.setGone shows the view when the flag is true and sets it GONE otherwise.
        // So a rejected item never shows the renew button, even when isRenewalUse is true.
        helper.setGone(R.id.renew_pay_tv,!item.isRejection() && item.isRenewalUse());
        // The first bind of a view caches its text ColorStateList from the layout under the key
        // R.id.renew_pay_tv. setTag with a key needs an application resource id, which is why a
        // view id serves as the key. Later binds find the tag already set and keep that first
        // value.
        if (renew_pay_tv.getTag(R.id.renew_pay_tv) == null) {
            renew_pay_tv.setTag(R.id.renew_pay_tv, renew_pay_tv.getTextColors());
        }
        // Restoring the cached colors and the enabled, clickable state undoes what the renew click
        // handler did. Without it, a recycled view would stay gray and unclickable for a different
        // item.
        renew_pay_tv.setTextColor((ColorStateList) renew_pay_tv.getTag(R.id.renew_pay_tv));
        renew_pay_tv.setEnabled(true);
        renew_pay_tv.setClickable(true);
        // Rejected items take the fixed 拒收件 label. Others show the delay message, or empty text,
        // so no stale label survives recycling.
        if (item.isRejection()) {
            overtime_tv.setTextColor(Color.argb(0xFF, 0xFF, 0x97, 0x00));
            overtime_tv.setText("拒收件");
        } else {
            overtime_tv.setTextColor(Color.argb(0xFF, 0xFC, 0x6C, 0x6C));
            if (!TextUtils.isEmpty(item.getDelayMessage())) {
                overtime_tv.setText(item.getDelayMessage());
            } else {
                overtime_tv.setText("");
            }
        }


        // The Date constructor takes getInboundDate as epoch milliseconds.
        delivery_time_tv.setText("派件时间：" + DateUtils.formatDateTime(new Date(item.getInboundDate())));

        phone_tv.setText("收件人：" + item.getReceiverMobile());

        return_bill_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onReturnClick(helper.getAdapterPosition(), item);
                }
            }
        });


        // Graying and disabling the button before the callback blocks repeat taps on this row
        // until the row is bound again. The callback receives the same TextView it has just
        // disabled. With no callback, nothing changes and the tap is ignored.
        helper.getView(R.id.renew_pay_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    TextView delivery_tv = (TextView) helper.getView(R.id.renew_pay_tv);
                    delivery_tv.setTextColor(context.getResources().getColor(R.color.gray_text_color));
                    delivery_tv.setEnabled(false);
                    delivery_tv.setClickable(false);
                    callBack.onRenewClick(helper.getAdapterPosition(), item, delivery_tv);
                }
            }
        });

        // A code with no logo mapping, or OTHER, yields -1 and hides the logo. VISIBLE is set
        // again for mapped codes because the view may be recycled.
        int id = getCompanyLogoRes(item.getExpressCompanyCode());

        if (id != -1) {
            company_logo.setImageResource(id);
            company_logo.setVisibility(View.VISIBLE);
        } else {
            company_logo.setVisibility(View.GONE);
        }

        // For example, a fee of 5 renders 单票收费： followed by 5 in the font color; no box size name
        // is added here.
        String content = "单票收费：<font color=\"#667CFD\">" + item.getFee() + "</font>";
        box_prise_tv.setText(Html.fromHtml(content));

    }


    /**
     * Matches the courier code exactly and case-sensitively, and returns -1 when nothing matches.
     * A null code throws NullPointerException from the string switch.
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
     * onRenewClick receives the position read at tap time, the bound item and the renew TextView.
     * That TextView is already gray, disabled and unclickable when the call arrives.
     */
    public interface ParcelRenewCallBack {
        void onReturnClick(int position, ParcelForBoxResponse item);

        void onRenewClick(int position, ParcelForBoxResponse item, TextView deliveryButton);
    }
}

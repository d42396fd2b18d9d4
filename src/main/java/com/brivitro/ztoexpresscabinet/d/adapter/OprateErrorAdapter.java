/*
 * Binds stored error records to list rows: box number, bill code, creation time, a label for the
 * kind of operation, and a company logo looked up by code. Each row's upload label passes its
 * click, with the row's adapter position and record, to the CheckCallback given to the
 * constructor. The adapter keeps the list it was given as its data. Every field of a row is set
 * again on each bind because rows are reused for other records.
 */
package com.brivitro.ztoexpresscabinet.d.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.OperateAfterReuqest;
import com.brivitro.ztoexpresscabinet.common.utils.DateUtils;
import com.brivitro.ztoexpresscabinet.database.entity.OprateError;

import java.util.ArrayList;
import java.util.Date;

public class OprateErrorAdapter extends BaseQuickAdapter<OprateError, BaseViewHolder> {
    private Context mContext;
    private ArrayList<OprateError> errors;
    /**
     * May be null; upload clicks are then ignored.
     */
    private CheckCallback checkCallback;
    public OprateErrorAdapter(int layoutResId, ArrayList<OprateError> data, Context context, CheckCallback checkCallBack) {
        super(layoutResId, data);
        this.mContext = context;
        this.errors = data;
        this.checkCallback = checkCallBack;
    }

    @Override
    protected void convert(BaseViewHolder helper, OprateError item) {
        TextView boxNo_tv = helper.itemView.findViewById(R.id.boxNo_tv);
        TextView billCode_tv = helper.itemView.findViewById(R.id.billCode_tv);
        TextView delivery_time_tv = helper.itemView.findViewById(R.id.delivery_time_tv);
        TextView upload_tv = helper.itemView.findViewById(R.id.upload_tv);
        ImageView company_logo = helper.itemView.findViewById(R.id.company_logo);
        TextView overtime_tv = helper.itemView.findViewById(R.id.overtime_tv);
        // Without a box number the label shows the layout's default text, so a reused row keeps
        // no box number of an earlier record.
        if (!TextUtils.isEmpty(item.getBoxNumber())){
            boxNo_tv.setText("格口："+item.getBoxNumber());
        } else {
            boxNo_tv.setText(R.string.box_no);
        }
        // Concatenating with an empty string turns a null bill code into the text "null" instead
        // of throwing.
        billCode_tv.setText(""+item.getBillCode());
        // The creation time is read as epoch milliseconds by java.util.Date and then formatted by
        // DateUtils.
        delivery_time_tv.setText("派件时间："+ DateUtils.formatDateTime(new Date(item.getCreateTime())));
        // A new listener is set on each bind and replaces the one from the row's earlier record.
        // The position is read at click time, so it reflects moves made after binding.
        upload_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != checkCallback) {
                    checkCallback.onUploadClick(helper.getAdapterPosition(), item);
                }
            }
        });
        // Both delivery types share one label. A type matching none of the five branches leaves
        // overtime_tv with whatever text it already has.
        if (item.getType() == OperateAfterReuqest.OPRATE_TYPE_DELIVERY_VIEW){
            overtime_tv.setText("投递异常");
        }else if (item.getType() == OperateAfterReuqest.OPRATE_TYPE_DELIVERY_BOXTYPE){
            overtime_tv.setText("投递异常");
        }else if (item.getType() == OperateAfterReuqest.OPRATE_TYPE_RECEIVE){
            overtime_tv.setText("收件异常");
        }else if (item.getType() == OperateAfterReuqest.OPRATE_TYPE_USER_REJECT){
            overtime_tv.setText("拒收件异常");
        }else if (item.getType() == OperateAfterReuqest.OPRATE_TYPE_USER_GET){
            overtime_tv.setText("取件异常");
        }


        int id = getCompanyLogoResId(item.getExpressCompanyCode());
        // -1 marks "no logo", and GONE removes the image's space. VISIBLE is set again in the
        // found case because a reused row may have been hidden.
        if (id != -1) {
            company_logo.setImageResource(id);
            company_logo.setVisibility(View.VISIBLE);
        } else {
            company_logo.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a company code to a logo resource. It returns -1 for a null or empty code, for "OTHER"
     * and for any code not listed. Matching is exact and case-sensitive, so a lower-case form of a
     * listed code also gives -1.
     */
    private int getCompanyLogoResId(String companyCode) {
        int resId = -1;
        // This check must come first because a switch on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(companyCode)) {
            return resId;
        }
        switch (companyCode) {
            case "ZTO":
                resId = R.mipmap.zto;
                break;
            case "YTO":
                resId = R.mipmap.yto;
                break;
            case "STO":
                resId = R.mipmap.sto;
                break;
            case "DEBANG": // 德邦
                resId = R.mipmap.debang;
                break;
            case "BAISHI": // 百世
                resId = R.mipmap.baishi;
                break;
            case "YUNDA":
                resId = R.mipmap.yunda;
                break;
            case "SF":
                resId = R.mipmap.sf;
                break;
            case "UC":
                resId = R.mipmap.uc;
                break;
            case "TMALL":
                resId = R.mipmap.talmall;
                break;
            case "JD":
                resId = R.mipmap.jd;
                break;
            case "ANE":
                resId = R.mipmap.ane;
                break;
            case "TT":
                resId = R.mipmap.tt;
                break;
            case "ZAIJISONG":
                resId = R.mipmap.zaijisong;
                break;
            case "EMS":
                resId = R.mipmap.ems;
                break;
            case "KJ":
                resId = R.mipmap.kj;
                break;
            case "ChinaPost":
                resId = R.mipmap.chinapost;
                break;
            case "OTHER":
                break;
        }
        return resId;
    }
    /**
     * Receives upload taps with the row's adapter position, which can be RecyclerView.NO_POSITION
     * while the row is being removed.
     */
    public interface CheckCallback {
        void onUploadClick(int position, OprateError data);
    }
}

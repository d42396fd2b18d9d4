/*
 * Renders one row per cabinet with its free big, middle, small and mini compartment counts and
 * lets the user pick one cabinet. The choice is marked with the select_imv image rather than a
 * different background. convert() restores the background, check image, text colors and click
 * handler on every bind because rows are recycled; usable rows get box_bg, while full rows get
 * box_bg_gray and no click handler. A tap calls selectItem(), which checks one entry in the shared
 * list, redraws all rows and then hands the index and entry to the OnBoxSelectListener. The
 * BoxCountResponse only decides whether the mini row is shown.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Selection is stored in each entry's checked flag, so the list's owner sees the same state the
 * rows display.
 */
public class SelectableBoxAdapter extends BaseQuickAdapter<DeviceBoxInfoV2Response, BaseViewHolder> {
    private Context context;
    /**
     * May be null; a selection then only redraws the rows.
     */
    private OnBoxSelectListener listener;
    /**
     * The same list object given to the base adapter; selectItem() writes flags through it and
     * convert() reads them back.
     */
    private List<DeviceBoxInfoV2Response> items;
    private BoxCountResponse boxCount = null;//用于判断是否存在小小格子

    public SelectableBoxAdapter(int layoutResId, List<DeviceBoxInfoV2Response> data, BoxCountResponse boxCountResponse, Context context, OnBoxSelectListener checkCallBack) {
        super(layoutResId, data);
        this.context = context;
        this.items = data;
        this.listener = checkCallBack;
        this.boxCount = boxCountResponse;
    }

    @Override
    protected void convert(final BaseViewHolder helper, DeviceBoxInfoV2Response item) {
        TextView boxId_tv = helper.itemView.findViewById(R.id.boxId_tv);
        LinearLayout box_ll = helper.itemView.findViewById(R.id.box_ll);

        LinearLayout mini_ll = helper.itemView.findViewById(R.id.mini_ll);
        // A null response or a mini count of -1 hides the mini row in all rows. Any other value, 0
        // included, shows it.
        if(boxCount!=null && boxCount.getMiniCount()!=-1) {
            mini_ll.setVisibility(View.VISIBLE);
        }else{
            mini_ll.setVisibility(View.GONE);
        }

        // Only two colors are used. color3 reads R.color.blue2, not the gray used in
        // DeviceBoxAdapter, and color_zero reads blue6 for sizes with no free compartment.
        int color_zero = context.getResources().getColor(R.color.blue6);
        int color3 = context.getResources().getColor(R.color.blue2);

        TextView big_box_label = helper.itemView.findViewById(R.id.big_box_label);
        TextView big_box_label_r = helper.itemView.findViewById(R.id.big_box_label_r);
        TextView mid_box_label = helper.itemView.findViewById(R.id.mid_box_label);
        TextView mid_box_label_r = helper.itemView.findViewById(R.id.mid_box_label_r);
        TextView small_box_label = helper.itemView.findViewById(R.id.small_box_label);
        TextView small_box_label_r = helper.itemView.findViewById(R.id.small_box_label_r);
        TextView ssmall_box_label = helper.itemView.findViewById(R.id.ssmall_box_label);
        TextView ssmall_box_label_r = helper.itemView.findViewById(R.id.ssmall_box_label_r);

        ImageView select_imv =  helper.itemView.findViewById(R.id.select_imv);


        TextView big_box_tv = helper.itemView.findViewById(R.id.big_box_tv);
        TextView mid_box_tv = helper.itemView.findViewById(R.id.mid_box_tv);
        TextView small_box_tv = helper.itemView.findViewById(R.id.small_box_tv);
        TextView ssmall_box_tv = helper.itemView.findViewById(R.id.ssmall_box_tv);

        TextView big_box_text = helper.itemView.findViewById(R.id.big_box_text);
        TextView mid_box_text = helper.itemView.findViewById(R.id.mid_box_text);
        TextView small_box_text = helper.itemView.findViewById(R.id.small_box_text);
        TextView ssmall_box_text = helper.itemView.findViewById(R.id.ssmall_box_text);

        boxId_tv.setText(item.getDeviceNo() + "柜:");
        // The mini count is part of the sum even when its row is hidden. For example, a single
        // free mini compartment still gives canUse 1 and a clickable row.
        int canUse = item.getUsableBigCount() + item.getUsableMiddleCount() + item.getUsableSmallCount() + item.getUsableMiniCount();
        if (canUse > 0) {    //可用格子数
            // The handler is set on each bind and resolved at click time through
            // getAdapterPosition(). A holder without a position gives -1, which selectItem() maps
            // to 0.
            box_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(helper.getAdapterPosition());
                }
            });
            // A recycled row may have the gray background of a full cabinet.
            box_ll.setBackgroundResource(R.drawable.box_bg);
            // A selected row shows the check image and uses color3 for everything, so sizes with
            // zero free compartments are not dimmed while the row is selected.
            if (item.isChecked()) {
                select_imv.setVisibility(View.VISIBLE);
                big_box_label.setTextColor(color3);
                big_box_label_r.setTextColor(color3);
                mid_box_label.setTextColor(color3);
                mid_box_label_r.setTextColor(color3);
                small_box_label.setTextColor(color3);
                small_box_label_r.setTextColor(color3);

                big_box_tv.setTextColor(color3);
                mid_box_tv.setTextColor(color3);
                small_box_tv.setTextColor(color3);

                boxId_tv.setTextColor(color3);

                big_box_text.setTextColor(color3);
                mid_box_text.setTextColor(color3);
                small_box_text.setTextColor(color3);

                ssmall_box_label.setTextColor(color3);
                ssmall_box_label_r.setTextColor(color3);
                ssmall_box_tv.setTextColor(color3);
                ssmall_box_text.setTextColor(color3);

            } else {
                // INVISIBLE rather than GONE keeps the image's space, so the row layout does not
                // shift when the selection moves.
                select_imv.setVisibility(View.INVISIBLE);


                big_box_text.setTextColor(color3);
                mid_box_text.setTextColor(color3);
                small_box_text.setTextColor(color3);
                ssmall_box_text.setTextColor(color3);
                // Unselected rows dim each size on its own. With big 0 and middle 3, the big
                // labels and count take color_zero and the middle ones take color3.
                if (item.getUsableBigCount() > 0) {
                    big_box_label.setTextColor(color3);
                    big_box_label_r.setTextColor(color3);
                    big_box_tv.setTextColor(color3);
                } else {
                    big_box_label.setTextColor(color_zero);
                    big_box_label_r.setTextColor(color_zero);
                    big_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableMiddleCount() > 0) {
                    mid_box_label.setTextColor(color3);
                    mid_box_label_r.setTextColor(color3);
                    mid_box_tv.setTextColor(color3);
                } else {
                    mid_box_label.setTextColor(color_zero);
                    mid_box_label_r.setTextColor(color_zero);
                    mid_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableSmallCount() > 0) {
                    small_box_label.setTextColor(color3);
                    small_box_label_r.setTextColor(color3);
                    small_box_tv.setTextColor(color3);
                } else {
                    small_box_label.setTextColor(color_zero);
                    small_box_label_r.setTextColor(color_zero);
                    small_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableMiniCount() > 0) {
                    ssmall_box_label.setTextColor(color3);
                    ssmall_box_label_r.setTextColor(color3);
                    ssmall_box_tv.setTextColor(color3);
                } else {
                    ssmall_box_label.setTextColor(color_zero);
                    ssmall_box_label_r.setTextColor(color_zero);
                    ssmall_box_tv.setTextColor(color_zero);
                }

                boxId_tv.setTextColor(color3);
            }

        } else {    ///可用格子数<1 灰色
            // The listener is cleared because a recycled holder may still carry one. selectItem()
            // does not check availability, so a direct call with this index still selects the
            // cabinet.
            box_ll.setOnClickListener(null);
            select_imv.setVisibility(View.INVISIBLE);
            box_ll.setBackgroundResource(R.drawable.box_bg_gray);

            big_box_label.setTextColor(color3);
            big_box_label_r.setTextColor(color3);
            mid_box_label.setTextColor(color3);
            mid_box_label_r.setTextColor(color3);
            small_box_label.setTextColor(color3);
            small_box_label_r.setTextColor(color3);

            big_box_tv.setTextColor(color3);
            mid_box_tv.setTextColor(color3);
            small_box_tv.setTextColor(color3);

            boxId_tv.setTextColor(color3);

            big_box_text.setTextColor(color3);
            mid_box_text.setTextColor(color3);
            small_box_text.setTextColor(color3);

            ssmall_box_label.setTextColor(color3);
            ssmall_box_label_r.setTextColor(color3);
            ssmall_box_tv.setTextColor(color3);
            ssmall_box_text.setTextColor(color3);


        }







        // Counts are concatenated into strings because setText(int) would look the number up as a
        // string resource id.
        big_box_tv.setText(item.getUsableBigCount() + "");
        mid_box_tv.setText(item.getUsableMiddleCount() + "");
        small_box_tv.setText(item.getUsableSmallCount() + "");
        ssmall_box_tv.setText(item.getUsableMiniCount() + "");
    }


    /**
     * Leaves exactly one entry checked. A null or empty list returns without notifying anyone, and
     * an index outside 0..size-1, such as 5 in a 2-item list, selects entry 0.
     */
    public void selectItem(int pos) {
        if (items == null || items.isEmpty())
            return;
        if (pos < 0 || pos >= items.size())
            pos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (pos == i) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }
        // All rows are rebound, since both the new and the previously checked rows must update
        // their check image.
        notifyDataSetChanged();
        if (listener != null) {
            // The listener is called after all flags change and notifyDataSetChanged() has run, with the index
            // actually used.
            listener.onBoxChecked(pos, items.get(pos));
        }
    }

    /**
     * Called after the redraw with the index actually used. It also fires when the already checked
     * row is tapped again.
     */
    public interface OnBoxSelectListener {
        void onBoxChecked(int position, DeviceBoxInfoV2Response box);
    }


}

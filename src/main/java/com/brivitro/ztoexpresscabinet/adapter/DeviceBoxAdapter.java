/*
 * Renders one row per cabinet with how many big, middle, small and mini compartments are free, and
 * lets the user pick a single cabinet. convert() sets every color, background and click handler
 * again on each call because rows are recycled. It chooses one of three looks: selected (white
 * text on box_select_bg), usable but unselected (colored per size), or full (gray background, not
 * clickable). A tap calls selectItem(), which checks exactly one entry of the shared list, redraws
 * all rows through notifyDataSetChanged() and then reports the chosen index and entry to the
 * OnBoxCheckListener. The BoxCountResponse given at construction only decides whether the mini row
 * is shown.
 */
package com.brivitro.ztoexpresscabinet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.BoxCountResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.DeviceBoxInfoV2Response;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Selection lives in each entry's checked flag, not in the adapter, so whoever owns the list sees
 * the same selection the rows display.
 */
public class DeviceBoxAdapter extends BaseQuickAdapter<DeviceBoxInfoV2Response, BaseViewHolder> {
    /**
     * Used only to read color resources during convert().
     */
    private Context context;
    /**
     * May be null; selectItem() then redraws the rows without reporting anything.
     */
    private OnBoxCheckListener listener;
    /**
     * The same list object handed to the base adapter, so checked flags written through it are
     * what convert() reads back.
     */
    private List<DeviceBoxInfoV2Response> items;
    private BoxCountResponse boxCount = null;//用于判断是否存在小小格子

    public DeviceBoxAdapter(int layoutResId, List<DeviceBoxInfoV2Response> data, BoxCountResponse boxCountResponse, Context context, OnBoxCheckListener checkCallBack) {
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
        // The mini row is shown only when boxCount is non-null and its mini count is not -1. A
        // null response or a count of -1 hides it in every row, while 0 still shows it.
        if(boxCount!=null && boxCount.getMiniCount()!=-1) {
            mini_ll.setVisibility(View.VISIBLE);
        }else{
            mini_ll.setVisibility(View.GONE);
        }
        // Colors are read from resources on every bind. color_zero (blue6) marks sizes with no
        // free compartment, color3 (gray) is the neutral text color, and blue highlights non-zero
        // counts.
        int color_zero = context.getResources().getColor(R.color.blue6);
        int color3 = context.getResources().getColor(R.color.gray);
        int blue = context.getResources().getColor(R.color.blue);

        TextView big_box_label = helper.itemView.findViewById(R.id.big_box_label);
        TextView big_box_label_r = helper.itemView.findViewById(R.id.big_box_label_r);
        TextView mid_box_label = helper.itemView.findViewById(R.id.mid_box_label);
        TextView mid_box_label_r = helper.itemView.findViewById(R.id.mid_box_label_r);
        TextView small_box_label = helper.itemView.findViewById(R.id.small_box_label);
        TextView small_box_label_r = helper.itemView.findViewById(R.id.small_box_label_r);
        TextView ssmall_box_label = helper.itemView.findViewById(R.id.ssmall_box_label);
        TextView ssmall_box_label_r = helper.itemView.findViewById(R.id.ssmall_box_label_r);


        TextView big_box_tv = helper.itemView.findViewById(R.id.big_box_tv);
        TextView mid_box_tv = helper.itemView.findViewById(R.id.mid_box_tv);
        TextView small_box_tv = helper.itemView.findViewById(R.id.small_box_tv);
        TextView ssmall_box_tv = helper.itemView.findViewById(R.id.ssmall_box_tv);

        TextView big_box_text = helper.itemView.findViewById(R.id.big_box_text);
        TextView mid_box_text = helper.itemView.findViewById(R.id.mid_box_text);
        TextView small_box_text = helper.itemView.findViewById(R.id.small_box_text);
        TextView ssmall_box_text = helper.itemView.findViewById(R.id.ssmall_box_text);

        boxId_tv.setText(item.getDeviceNo() + "柜:");
        // Mini compartments count toward availability even when the mini row is hidden. Example:
        // big 0, middle 2, small 0, mini 0 gives canUse 2, so the row is clickable.
        int canUse = item.getUsableBigCount() + item.getUsableMiddleCount() + item.getUsableSmallCount() + item.getUsableMiniCount();
        if (canUse > 0) {    //可用格子数
            // The handler is set on each bind and reads the position at click time through
            // getAdapterPosition(), so it stays correct after rows move. When the holder has no
            // position the call returns -1 (RecyclerView.NO_POSITION), which selectItem() turns
            // into 0.
            box_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(helper.getAdapterPosition());
                }
            });
            // A selected row paints every text view white, the mini ones included, whatever the
            // individual counts are.
            if (item.isChecked()) {
                box_ll.setBackgroundResource(R.drawable.box_select_bg);
                big_box_label.setTextColor(Color.WHITE);
                big_box_label_r.setTextColor(Color.WHITE);
                mid_box_label.setTextColor(Color.WHITE);
                mid_box_label_r.setTextColor(Color.WHITE);
                small_box_label.setTextColor(Color.WHITE);
                small_box_label_r.setTextColor(Color.WHITE);

                big_box_tv.setTextColor(Color.WHITE);
                mid_box_tv.setTextColor(Color.WHITE);
                small_box_tv.setTextColor(Color.WHITE);

                boxId_tv.setTextColor(Color.WHITE);

                big_box_text.setTextColor(Color.WHITE);
                mid_box_text.setTextColor(Color.WHITE);
                small_box_text.setTextColor(Color.WHITE);


                ssmall_box_label.setTextColor(Color.WHITE);
                ssmall_box_label_r.setTextColor(Color.WHITE);
                ssmall_box_tv.setTextColor(Color.WHITE);
                ssmall_box_text.setTextColor(Color.WHITE);


            } else {
                // When unselected, each size is judged on its own. With the earlier example the
                // middle count is blue and its labels gray, while big, small and mini use
                // color_zero.
                box_ll.setBackgroundResource(R.drawable.box_bg);
                big_box_text.setTextColor(color3);
                mid_box_text.setTextColor(color3);
                small_box_text.setTextColor(color3);
                ssmall_box_text.setTextColor(color3);
                if (item.getUsableBigCount() > 0) {
                    big_box_label.setTextColor(color3);
                    big_box_label_r.setTextColor(color3);
                    big_box_tv.setTextColor(blue);
                } else {
                    big_box_label.setTextColor(color_zero);
                    big_box_label_r.setTextColor(color_zero);
                    big_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableMiddleCount() > 0) {
                    mid_box_label.setTextColor(color3);
                    mid_box_label_r.setTextColor(color3);
                    mid_box_tv.setTextColor(blue);
                } else {
                    mid_box_label.setTextColor(color_zero);
                    mid_box_label_r.setTextColor(color_zero);
                    mid_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableSmallCount() > 0) {
                    small_box_label.setTextColor(color3);
                    small_box_label_r.setTextColor(color3);
                    small_box_tv.setTextColor(blue);
                } else {
                    small_box_label.setTextColor(color_zero);
                    small_box_label_r.setTextColor(color_zero);
                    small_box_tv.setTextColor(color_zero);
                }
                if (item.getUsableMiniCount() > 0) {
                    ssmall_box_label.setTextColor(color3);
                    ssmall_box_label_r.setTextColor(color3);
                    ssmall_box_tv.setTextColor(blue);
                } else {
                    ssmall_box_label.setTextColor(color_zero);
                    ssmall_box_label_r.setTextColor(color_zero);
                    ssmall_box_tv.setTextColor(color_zero);
                }

                boxId_tv.setTextColor(color3);
            }

        } else {    ///可用格子数<1 灰色
            // The listener is cleared because a recycled holder may still carry one from a usable
            // cabinet. selectItem() does not check availability, so a direct call with this row's
            // index still selects it.
            box_ll.setOnClickListener(null);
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


        // Counts are turned into strings first because TextView.setText(int) would treat the
        // number as a string resource id.
        big_box_tv.setText(item.getUsableBigCount() + "");
        mid_box_tv.setText(item.getUsableMiddleCount() + "");
        small_box_tv.setText(item.getUsableSmallCount() + "");
        ssmall_box_tv.setText(item.getUsableMiniCount() + "");
    }


    /**
     * Exactly one entry ends up checked. An out-of-range index, such as 7 in a list of 3 or -1,
     * falls back to 0, and a null or empty list returns without notifying anyone.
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
        // Every row is rebound, since both the newly checked row and the previously checked one
        // change their look.
        notifyDataSetChanged();
        if (listener != null) {
            // The listener runs only after every flag is updated and notifyDataSetChanged() has run. It gets the
            // index actually used, which can differ from the one passed in.
            listener.onBoxChecked(pos, items.get(pos));
        }
    }

    /**
     * Receives the selected index and entry after the list has been redrawn. It also fires when
     * the already selected row is tapped again.
     */
    public interface OnBoxCheckListener {
        void onBoxChecked(int position, DeviceBoxInfoV2Response box);
    }


}

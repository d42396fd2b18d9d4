/*
 * Shows a fixed list of text rows in a RecyclerView and reports the tapped row's index to one
 * listener; DialogController.setItems turns that index into an item-child click on the dialog.
 */
package com.brivitro.framework.zdialog;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class DialogItemAdapter extends RecyclerView.Adapter<DialogItemAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private List<CharSequence> items;
    private OnItemClickListener clickListener;

    public DialogItemAdapter(List<CharSequence> items, OnItemClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public DialogItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so the row's layout params apply, but not attached, because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.dialogListItem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DialogItemAdapter.ViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        // Captures position at bind time; this adapter offers no way to add or move items, so that
        // index stays valid. The row layout must hold a TextView with id ViewIds.itemText.
        holder.titleView.setText(items.get(position));
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.itemText);
        }
    }
}

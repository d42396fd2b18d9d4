/*
 * Shows each opinion type as a tappable label and keeps a single-choice selection. Tapping an
 * unselected label replaces any earlier choice, and tapping the selected one clears it. Selection
 * is tracked by the type string, so two equal strings in the list would highlight together.
 */
package com.brivitro.framework.zmas.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.TypeViewHolder> {
    private final Context context;
    private final List<String> items;
    /**
     * Holds zero or one type string. It starts empty, so submit is refused until a label is
     * tapped.
     */
    private final List<String> selectedTypes;

    /**
     * Returns the adapter's own list, not a copy, so edits by the caller change the selection.
     */
    public List<String> getSelectedTypes() {
        return selectedTypes;
    }

    public FeedbackTypeAdapter(Context context, List<String> data) {
        this.context = context;
        this.items = data;
        this.selectedTypes = new ArrayList<>();
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(FeedbackLayouts.ITEM_TYPE, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        final String type = items.get(position);
        holder.label.setText(type);

        // 设置UI状态
        holder.label.setBackgroundResource(selectedTypes.contains(type) ?
                FeedbackDrawables.SELECTED_BACKGROUND : FeedbackDrawables.NORMAL_BACKGROUND);

        // 只保留点击的类型，其他的选项都设置为未选中
        holder.label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTypes.contains(type)) {
                    selectedTypes.remove(type);
                } else {
                    selectedTypes.clear(); // 清空所有已选择的类型
                    selectedTypes.add(type); // 选择当前点击的类型
                }
                // A full refresh, so the label that lost its selection also redraws with the
                // normal background.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class TypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView label;

        public TypeViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(FeedbackViewIds.TYPE_TEXT);
        }
    }
}

/*
 * Wraps a bare view for adapter positions whose type is neither photo nor video.
 */
package com.brivitro.framework.imageviewer.adapter.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}

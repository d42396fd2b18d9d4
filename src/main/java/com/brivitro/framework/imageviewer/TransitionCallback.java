/*
 * Contract through which the fragment's adapter reports a swipe-driven transition: prepare as a
 * page opens, progress with a fraction, then either cancel or end with the swiped-to view.
 */
package com.brivitro.framework.imageviewer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface TransitionCallback {
    void onTransitionPrepare(RecyclerView.ViewHolder viewHolder);

    void onTransitionProgress(RecyclerView.ViewHolder viewHolder, View viewSwipedTo, Float progress);

    void onTransitionCancel(RecyclerView.ViewHolder viewHolder, View viewSwipedTo, Float progress);

    void onTransitionEnd(RecyclerView.ViewHolder viewHolder, View viewSwipedTo);
}

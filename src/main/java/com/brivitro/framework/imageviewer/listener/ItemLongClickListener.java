/*
 * Single-method callback that receives a MediaItem through onItemLongClick.
 */
package com.brivitro.framework.imageviewer.listener;

import com.brivitro.framework.imageviewer.adapter.MediaItem;

public interface ItemLongClickListener {

    void onItemLongClick(MediaItem item);
}

package com.brivitro.framework.photo;

import com.brivitro.ztoexpresscabinet.R;

public final class PhotoStyleable {

    public static final int[] MAX_HEIGHT_RECYCLER_VIEW = R.styleable.MaxHeightRecyclerView;
    public static final int MAX_HEIGHT = R.styleable.MaxHeightRecyclerView_android_maxHeight;

}

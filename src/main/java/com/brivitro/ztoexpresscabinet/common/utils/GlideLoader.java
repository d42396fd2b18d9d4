/*
 * Returns a Glide request manager for the context whose default options cache only decoded
 * resources on disk, skip the memory cache, load at low priority, resize to 540x960 pixels and
 * disable animations.
 */
package com.brivitro.ztoexpresscabinet.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoader {
    /**
     * 获取低优先级、尺寸为540x960的图片请求管理器
     */
    public static RequestManager getImageManager(Context context){
        RequestManager imageMagager = Glide.with(context).setDefaultRequestOptions(new RequestOptions().diskCacheStrategy(
                com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                .priority(Priority.LOW)
                .skipMemoryCache(true)
                .override(540, 960)
                .dontAnimate());
        return imageMagager;
    }
}

package com.brivitro.framework.zmas.feedback;

import com.brivitro.framework.photo.loader.PhotoLoader;

/**
 * des:加载图片的类
 *
 */

public class FeedbackPhotoCallback implements PhotoLoader {
}

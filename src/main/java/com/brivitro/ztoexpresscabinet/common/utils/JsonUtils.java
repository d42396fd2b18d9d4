package com.brivitro.ztoexpresscabinet.common.utils;

/**
 * The same JSON conversion as GsonUtils, under the name some callers use.
 */
public class JsonUtils extends GsonUtils {
}

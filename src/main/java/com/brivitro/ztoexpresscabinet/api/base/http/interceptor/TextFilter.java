/*
 * Removes Chinese characters from text so it can be used in an HTTP header value.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

public class TextFilter {
    /**
     * 去掉头部中的中文
     */
    public static String removeChinese(String text) {
        // The class covers the CJK range from 4E00 to 9FA5. Other characters are kept, and a null
        // text throws.
        return text.replaceAll("[\\u4e00-\\u9fa5]", "");
    }
}

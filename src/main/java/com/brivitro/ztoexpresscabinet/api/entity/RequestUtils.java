package com.brivitro.ztoexpresscabinet.api.entity;

import com.brivitro.ztoexpresscabinet.api.entity.request.Request;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;

/**
 * 请求转换
 */
public class RequestUtils{

    /**
     * 格式化请求
     *
     * @param data 请求数据
     * @param <T> 数据类型
     * @return 格式化请求结果
     */
    public static <T> String request(T data) {
        // Wraps any payload in a Request envelope, so every call serializes in the same outer
        // shape through GsonUtils.
        Request<T> req = new Request<>();
        req.setData(data);
        return GsonUtils.toJson(req);
    }

}

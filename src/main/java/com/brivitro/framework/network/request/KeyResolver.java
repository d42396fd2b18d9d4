/*
 * Supplies the dedup key for a request; BaseRequest.resolveKey uses it when set and the URL
 * otherwise.
 */
package com.brivitro.framework.network.request;

/**
 * 生成key的接口
 */
public interface KeyResolver
{
    String generateKey(RequestCall2 requestCall2);
}

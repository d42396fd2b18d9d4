package com.brivitro.framework.push.listener;

/**
 * 此接口用于设置推送id和别名
 */
public interface IdStore {

    /**
     * 设置推送注册ID
     *
     * @param registerId 推送注册ID
     */
    void setRegId(String registerId);

    /**
     * 更新别名信息
     */
    void setAlias(String alias);

    /**
     * 获取当前别名
     *
     * @return 别名
     */
    String getAlias();

}

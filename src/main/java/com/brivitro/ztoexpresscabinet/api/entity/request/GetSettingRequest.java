package com.brivitro.ztoexpresscabinet.api.entity.request;

import java.io.Serializable;

public class GetSettingRequest implements Serializable {
    /**
     * takeCode=0 获取所有的后台配置
     * takeCode=1 获取稍后取件时间
     * takeCode=2 获取语言种类
     * takeCode=3 获取id号是否正则校验编号
     * takeCode=4 获取寄件箱格口初始关闭/开启控制
     * takeCode=5 获取客户取件超时时间
     * takeCode=6 获取操作超时返回时间
     * takeCode=7 获取退件操作超时自动取消提示
     * takeCode=8 获取客户取件超时自动取消提示
     * takeCode=9 获取扫描枪是否启用
     * takeCode=10 获取弱电控制是否启用
     * takeCode=11 获取设备是否需要询问强电控制
     * takeCode=12 获取视频监控时长
     */
    private String deviceCode;
    /**
     * takeCode values are listed in the note above deviceCode. Kept as a String, so 12 is sent as
     * text.
     */
    private String takeCode;

    public String getTakeCode() {
        return takeCode;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }
}

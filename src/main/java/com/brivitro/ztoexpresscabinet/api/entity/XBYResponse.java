package com.brivitro.ztoexpresscabinet.api.entity;

import java.io.Serializable;

/**
 * Serializable holder for a reply from the cabinet control side: a numeric response code, a status
 * type string, a status message, a scanned barcode and a temperature threshold. Each field is
 * exposed through a getter and setter with no parsing or validation. Interpreting the codes and
 * splitting the message is left to whoever reads the object.
 */
public class XBYResponse implements Serializable {
    //返回码
    private int respCode;
    /**
     * 错误代码
     * CTL_ERROR：格口控制错误
     * PARA_ERROR：传递参数错误
     *
     * //查询温湿度返回
     * ThresholdList：温湿度阈值表
     * CaiNiaoCode：菜鸟柜体编码
     * ListIndex：温湿度阈值列表
     * fTemperatureThresHold：温度阈值
     * fHumidityThresHold：湿度阈值
     * TempAlert：温度阈值报警提示
     * HumiAlert：湿度阈值报警提示
     * 0：低于阈值
     * 1： 超过阈值
     * usrDefinedCode：用户自定义码（包含了柜体编码以及层板信息）
     * {“usrDefinedCode”:"N9-1-1","TempAlert":0,“HumiAlert”:0}
     */
    private String statusType;
    /**
     * statusMsg 返回样例：
     * 固定格式：网关编码-箱号-格式号 1-10-2-N
     * 错误代码
     * CTL_ERROR：格口控制错误
     * PARA_ERROR：传递参数错误
     */
    private String statusMsg;
    /**
     * 扫描格口返回bar
     */
    private String barcode;
    //查询温湿度阈值
    private int tempThreshold;


    /**
     * The value is stored as an int, so a fractional threshold cannot be held here; it reads 0
     * when the reply never set it.
     */
    public int getTempThreshold() {
        return tempThreshold;
    }

    public void setTempThreshold(int tempThreshold) {
        this.tempThreshold = tempThreshold;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    /**
     * This defaults to 0 when never set, so a 0 here cannot by itself tell an absent code from a
     * returned 0.
     */
    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }

    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }

    /**
     * Returns the raw string; breaking up the dash-separated form described on the field is up to
     * the caller.
     */
    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }
}

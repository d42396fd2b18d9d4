/*
 * Receipt data carrying a message id, mapped from the ZPUSH_MSG_ID key, and a raw channel code.
 */
package com.brivitro.framework.push.base.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ReceiptNotification {
    private String legoChannel;//部分arrive的标识
    @SerializedName("ZPUSH_MSG_ID")
    private String msgId;

    public String getMsgId() {
        return msgId;
    }

    /**
     * 仅华为 & vivo有值
     */
    public String getLegoChannel() {
        // Maps the raw channel code to a brand name: "5" gives "vivo" and "2" gives "huawei". A
        // null or empty code, or any other code such as "3", falls through to an empty string.
        if (!TextUtils.isEmpty(legoChannel)) {
            switch (legoChannel) {
                case "5":
                    return "vivo";
                case "2":
                    return "huawei";
            }
        }
        return "";
    }
}

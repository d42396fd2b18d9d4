/*
 * Read-only model of one push message as delivered by fetchMessages, holding sender, receiver,
 * send time, type, content, file URL, read status and free-form extras. @Keep makes the field
 * names survive code shrinking. The class has getters only, so fields are filled from outside
 * rather than set in code.
 */
package com.brivitro.framework.push.base.bean;

import androidx.annotation.Keep;

import java.util.Date;
import java.util.Map;

@Keep
public class PushMessage {
    /**
     * Message type codes. The type field itself is a String, so these ints describe what its
     * values mean, not its Java type.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMG = 1;
    public static final int TYPE_FILE = 2;
    public static final int TYPE_VIDEO = 3;
    /**
     * Read-state codes for status. A message whose status is never set counts as unread, because
     * the field starts at STATUS_UNREAD.
     */
    public static final int STATUS_UNREAD = 0;
    public static final int STATUS_READ = 1;
    //消息id
    private Long msgId;
    //发送者id
    private String senderId;
    //接收者id
    private String receiverId;
    //发送时间
    private Date sendTime;
    /**
     * 消息类型
     * 0. 文本消息
     * 1. 图片消息
     * 2. 文件消息
     * 3. 视频消息
     */
    private String type;
    private String title;
    //内容
    private String content;
    //文件地址/图片地址
    private String docUrl;
    /**
     * 消息已读状态:
     * 0. 未读
     * 1. 已读
     */
    private Integer status = STATUS_UNREAD;
    //额外参数
    private Map<String, Object> extraParams;

    public Long getMsgId() {
        return msgId;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDocUrl() {
        return docUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public Map<String, Object> getExtraParams() {
        return extraParams;
    }

    /**
     * True only when status equals 1. The Integer status is unboxed for this comparison.
     */
    public boolean isReaded() {
        return getStatus() == STATUS_READ;
    }
}

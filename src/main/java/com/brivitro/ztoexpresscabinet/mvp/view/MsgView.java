/*
 * Shows a box status, a message info entry or an empty message state, and hides the message list.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.BoxStatusResult;
import com.brivitro.ztoexpresscabinet.api.entity.response.MsgInfo;

public interface MsgView extends BaseView {

    void showBoxStatus(BoxStatusResult boxStatusResult);

    void showMsgEmpty();

    void showMsgInfo(MsgInfo msgInfo);

    void hideMsgList();

}

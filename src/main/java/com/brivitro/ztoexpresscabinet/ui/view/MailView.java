/*
 * One call moves the implementer to a given mail step, with any extra values passed along.
 */
package com.brivitro.ztoexpresscabinet.ui.view;

import com.brivitro.ztoexpresscabinet.common.data.CommonData;

public interface MailView {

    void goToStep(CommonData.MAIL_STEP step, Object... objs);
}

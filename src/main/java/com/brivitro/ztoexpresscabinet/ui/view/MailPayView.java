/*
 * Adds no methods to PayLinkView; it is that contract under another name.
 */
package com.brivitro.ztoexpresscabinet.ui.view;

import com.brivitro.ztoexpresscabinet.mvp.view.PayLinkView;

public interface MailPayView extends PayLinkView {
}

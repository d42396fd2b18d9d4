/*
 * Shows a pay link from a GetPayLinkResponse, or hides it.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.api.entity.response.GetPayLinkResponse;

public interface PayLinkView extends BaseView {

    void showPayLink(GetPayLinkResponse payLinkResponse);

    void hidePayLink();

}

/*
 * Shows or hides an error report built from an OprateError; its boolean parameter is named
 * errorMsg.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

import com.brivitro.ztoexpresscabinet.database.entity.OprateError;

public interface ErrorReportView extends BaseView {

    void hideErrorReport();

    void showErrorReport(OprateError oprateError, boolean errorMsg);

}

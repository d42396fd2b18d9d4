/*
 * Shows or hides a scan hint and starts a scan, all without arguments.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface ScanView extends BaseView {

    void showScanHint();

    void hideScanHint();

    void startScan();
}

/*
 * Adds a no-argument refresh callback to the BaseView methods.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface RefreshView extends BaseView {

    void onRefresh();

}

/*
 * A single extra callback that passes an integer box count to the view.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface CountView extends BaseView {

    void showCount(int boxCount);

}

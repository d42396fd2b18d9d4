/*
 * A single callback reporting a changed integer index; it does not extend BaseView.
 */
package com.brivitro.ztoexpresscabinet.mvp.view;

public interface IndexCallback {

    void onIndexChanged(int index);

}

/*
 * Binds home_bt from the source view at construction and clears it in unbind; since unbind nulls
 * target first, a second call throws IllegalStateException.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not a Button.
    target.home_bt = Utils.findRequiredViewAsType(source, R.id.home_bt, "field 'home_bt'", Button.class);
  }

  @Override
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.home_bt = null;
  }
}

/*
 * Looks up DebugUnlineDataFragment's RecyclerView and empty-state LinearLayout from the inflated
 * view. unbind clears both references and throws if it runs a second time.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class DebugUnlineDataFragment_ViewBinding implements Unbinder {
  private DebugUnlineDataFragment target;

  public DebugUnlineDataFragment_ViewBinding(DebugUnlineDataFragment target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has another type, so the fragment does
    // not receive a null or miscast field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.no_express_ll = Utils.findRequiredViewAsType(source, R.id.no_express_ll, "field 'no_express_ll'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DebugUnlineDataFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.no_express_ll = null;
  }
}

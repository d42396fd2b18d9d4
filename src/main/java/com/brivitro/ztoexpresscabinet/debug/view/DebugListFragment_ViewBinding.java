/*
 * Binds the recycler view by id for DebugListFragment and clears it on unbind, which throws if
 * called a second time. The lookup throws when the layout lacks a RecyclerView with that id.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class DebugListFragment_ViewBinding implements Unbinder {
  private DebugListFragment target;

  public DebugListFragment_ViewBinding(DebugListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DebugListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}

/*
 * Binds DebugIndexFragment's back label, countdown text and top bar by id. Clicks on the back and
 * exit labels reach onClick through debounced listeners. unbind clears the fields and listeners
 * once; a second call throws.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class DebugIndexFragment_ViewBinding implements Unbinder {
  private DebugIndexFragment target;

  private View backTvView;

  private View exitTvView;

  public DebugIndexFragment_ViewBinding(final DebugIndexFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'backTv' and method 'onClick'");
    target.backTv = Utils.castView(view, R.id.back_tv, "field 'backTv'", TextView.class);
    backTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    // The exit label is looked up only for its click handler, but it must still exist in the
    // layout.
    view = Utils.findRequiredView(source, R.id.exit_tv, "method 'onClick'");
    exitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DebugIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.timeTv = null;
    target.topRl = null;

    // Detaching the listeners drops their reference to the fragment.
    backTvView.setOnClickListener(null);
    backTvView = null;
    exitTvView.setOnClickListener(null);
    exitTvView = null;
  }
}

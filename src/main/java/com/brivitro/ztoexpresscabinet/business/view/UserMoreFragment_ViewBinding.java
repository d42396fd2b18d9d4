/*
 * Binds UserMoreFragment's layout. The constructor assigns each required view to its fragment
 * field and gives back_tv and return_main_tv debouncing listeners that call the fragment's
 * click(View), where both ids lead to the same return. Those two views are kept here so unbind can
 * remove their listeners after nulling the fragment's fields; unbind throws if called twice.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserMoreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to refuse a second call.
   */
  private UserMoreFragment target;

  private View backView;

  private View returnMainView;

  public UserMoreFragment_ViewBinding(final UserMoreFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view class fails here, when binding runs, with the quoted description.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    // no_express_ll and hasdata_ll are cast to different layout classes, matching the two panels
    // that initData toggles.
    target.no_express_ll = Utils.findRequiredViewAsType(source, R.id.no_express_ll, "field 'no_express_ll'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.return_main_tv, "field 'return_main_tv' and method 'click'");
    target.return_main_tv = Utils.castView(view, R.id.return_main_tv, "field 'return_main_tv'", TextView.class);
    returnMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.hasdata_ll = Utils.findRequiredViewAsType(source, R.id.hasdata_ll, "field 'hasdata_ll'", RelativeLayout.class);
    // Bound as a plain field; its adapter, layout manager and item spacing are set later in
    // initData.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.hint2_tv = Utils.findRequiredViewAsType(source, R.id.hint2_tv, "field 'hint2_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserMoreFragment target = this.target;
    // A second unbind throws instead of dereferencing the click views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.no_express_ll = null;
    target.return_main_tv = null;
    target.hasdata_ll = null;
    target.recyclerView = null;
    target.textView = null;
    target.hint2_tv = null;

    // Removing the listeners drops the views' hold on the fragment through target.
    backView.setOnClickListener(null);
    backView = null;
    returnMainView.setOnClickListener(null);
    returnMainView = null;
  }
}

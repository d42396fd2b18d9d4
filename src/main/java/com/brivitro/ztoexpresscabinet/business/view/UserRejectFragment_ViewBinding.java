/*
 * Binds UserRejectFragment's views from the inflated layout and routes clicks on the back and
 * reject views to its click method. The constructor requires every view to be present and of the
 * declared type, and it keeps the two clickable views so unbind can remove their listeners. unbind
 * clears the fragment's view fields and may run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.view.edittext.ClearableEditText;

public class UserRejectFragment_ViewBinding implements Unbinder {
  private UserRejectFragment target;

  /**
   * Kept only so unbind can detach its click listener; rejectView serves the same purpose for the
   * reject view.
   */
  private View backView;

  private View rejectView;

  public UserRejectFragment_ViewBinding(final UserRejectFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives before an earlier accepted click has
    // been handled, so a quick double tap reaches click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.billCode_et = Utils.findRequiredViewAsType(source, R.id.billCode_et, "field 'billCode_et'", ClearableEditText.class);
    view = Utils.findRequiredView(source, R.id.reject_tv, "field 'reject_tv' and method 'click'");
    target.reject_tv = Utils.castView(view, R.id.reject_tv, "field 'reject_tv'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
  }

  @Override
  public void unbind() {
    UserRejectFragment target = this.target;
    // A second unbind call fails here, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.billCode_et = null;
    target.reject_tv = null;
    target.tv_hint = null;

    backView.setOnClickListener(null);
    backView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}

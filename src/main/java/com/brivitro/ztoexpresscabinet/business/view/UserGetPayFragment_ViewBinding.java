/*
 * Connects UserGetPayFragment to its layout. Required views are looked up by id and assigned to
 * the fragment's fields. back_tv, exit_tv and skip_tv also get debouncing listeners that forward
 * to the fragment's click(View), which branches on those ids. Those three views are held here so
 * unbind can detach their listeners; unbind then clears every bound field and throws if called
 * again.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserGetPayFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check there rejects a second call.
   */
  private UserGetPayFragment target;

  private View backView;

  private View exitView;

  private View skipView;

  public UserGetPayFragment_ViewBinding(final UserGetPayFragment target, View source) {
    this.target = target;

    View view;
    // Lookup fails with the quoted description if the id is missing, so both the small-screen and
    // normal layouts need every id bound below.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    // Debouncing keeps a fast double tap from triggering two page changes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'exit_tv' and method 'click'");
    target.exit_tv = Utils.castView(view, R.id.exit_tv, "field 'exit_tv'", TextView.class);
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_tv, "field 'skip_tv' and method 'click'");
    target.skip_tv = Utils.castView(view, R.id.skip_tv, "field 'skip_tv'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.pay_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'pay_price_tv'", TextView.class);
    target.overtime_tv = Utils.findRequiredViewAsType(source, R.id.overtime_tv, "field 'overtime_tv'", TextView.class);
    // ercode_imv is an ImageView, so this lookup checks that class instead of TextView.
    target.ercode_imv = Utils.findRequiredViewAsType(source, R.id.ercode_imv, "field 'ercode_imv'", ImageView.class);
    target.totaltime_tv = Utils.findRequiredViewAsType(source, R.id.totaltime_tv, "field 'totaltime_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    UserGetPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above trips on any later call.
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.exit_tv = null;
    target.skip_tv = null;
    target.pay_price_tv = null;
    target.overtime_tv = null;
    target.ercode_imv = null;
    target.totaltime_tv = null;

    // Detaching the listeners removes the views' references back to the fragment.
    backView.setOnClickListener(null);
    backView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    skipView.setOnClickListener(null);
    skipView = null;
  }
}

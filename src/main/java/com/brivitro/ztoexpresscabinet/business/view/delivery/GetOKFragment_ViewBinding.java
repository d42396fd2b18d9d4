/*
 * Binds GetOKFragment's twelve view fields to the inflated layout and routes taps on three views
 * to its click method. Views that are clicked are stored in the view… fields so unbind can later
 * remove their listeners. unbind nulls every field it set and throws if called a second time.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class GetOKFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private GetOKFragment target;

  /**
   * Each of these three fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131297292;

  private View view2131296509;

  private View view2131297064;

  public GetOKFragment_ViewBinding(final GetOKFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted field description if the id is missing from the
    // layout.
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time, "field 'time_tv'", TextView.class);
    target.delivery_status_imv = Utils.findRequiredViewAsType(source, R.id.delivery_status_imv, "field 'delivery_status_imv'", ImageView.class);
    target.delivery_end_status_tv = Utils.findRequiredViewAsType(source, R.id.delivery_end_status_tv, "field 'delivery_end_status_tv'", TextView.class);
    target.delivery_end_boxno_tv = Utils.findRequiredViewAsType(source, R.id.delivery_end_boxno_tv, "field 'delivery_end_boxno_tv'", TextView.class);
    target.delivery_end_ok_hint = Utils.findRequiredViewAsType(source, R.id.delivery_end_ok_hint, "field 'delivery_end_ok_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_again, "field 'tv_open_again' and method 'click'");
    target.tv_open_again = Utils.castView(view, R.id.tv_open_again, "field 'tv_open_again'", TextView.class);
    view2131297292 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so click does not run twice for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.delivery_end_ok_ll = Utils.findRequiredViewAsType(source, R.id.delivery_end_ok_ll, "field 'delivery_end_ok_ll'", LinearLayout.class);
    target.openbox_fail_ll = Utils.findRequiredViewAsType(source, R.id.openbox_fail_ll, "field 'openbox_fail_ll'", LinearLayout.class);
    target.openbox_ok_ll = Utils.findRequiredViewAsType(source, R.id.openbox_ok_ll, "field 'openbox_ok_ll'", LinearLayout.class);
    target.delivery_end_cancel_ll = Utils.findRequiredViewAsType(source, R.id.delivery_end_cancel_ll, "field 'delivery_end_cancel_ll'", LinearLayout.class);
    // These two views are looked up by numeric id and have no field; they exist only to forward
    // clicks.
    view = Utils.findRequiredView(source, 2131296509, "method 'click'");
    view2131296509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297064, "method 'click'");
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetOKFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after unbinding.
    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.delivery_status_imv = null;
    target.delivery_end_status_tv = null;
    target.delivery_end_boxno_tv = null;
    target.delivery_end_ok_hint = null;
    target.tv_open_again = null;
    target.delivery_end_ok_ll = null;
    target.openbox_fail_ll = null;
    target.openbox_ok_ll = null;
    target.delivery_end_cancel_ll = null;

    // Removing each listener drops the views' reference to the fragment through the anonymous
    // listener.
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131296509.setOnClickListener(null);
    view2131296509 = null;
    view2131297064.setOnClickListener(null);
    view2131297064 = null;
  }
}

/*
 * Binds ChooseCabinetFragment's layout views to its fields and routes taps on the back button and
 * the company switch row to its click method. The constructor looks up every required view in the
 * given root and assigns it to the matching field, and unbind reverses this by clearing fields and
 * listeners. One binding is meant to be unbound once, after which its target reference is gone.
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

public class ChooseCabinetFragment_ViewBinding implements Unbinder {
  private ChooseCabinetFragment target;

  /**
   * The back button view, held so unbind can remove its click listener.
   */
  private View viewSourceReq;

  /**
   * The company switch row, held for the same reason.
   */
  private View viewSourceReq_;

  /**
   * Each lookup requires its view to exist in source with the right type; a view missing from the
   * layout makes the lookup throw, naming the field in the message. The fragment's fields are
   * usable only after this constructor returns.
   */
  public ChooseCabinetFragment_ViewBinding(final ChooseCabinetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    viewSourceReq = view;
    // The debouncing listener ignores a tap that arrives while the previous one is still being
    // handled, so a double tap does not run the back step twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_ll, "field 'switch_ll' and method 'click'");
    target.switch_ll = Utils.castView(view, R.id.switch_ll, "field 'switch_ll'", LinearLayout.class);
    viewSourceReq_ = view;
    // Same debounced routing into click; click tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.switch_img = Utils.findRequiredViewAsType(source, R.id.switch_img, "field 'switch_img'", ImageView.class);
    target.exit_time_tv = Utils.findRequiredViewAsType(source, R.id.exit_time_tv, "field 'exit_time_tv'", TextView.class);
    target.express_step1_tv = Utils.findRequiredViewAsType(source, R.id.express_step1_tv, "field 'express_step1_tv'", TextView.class);
    target.express_step2_tv = Utils.findRequiredViewAsType(source, R.id.express_step2_tv, "field 'express_step2_tv'", TextView.class);
    target.express_step3_tv = Utils.findRequiredViewAsType(source, R.id.express_step3_tv, "field 'express_step3_tv'", TextView.class);
    target.express_step1_view = Utils.findRequiredViewAsType(source, R.id.express_step1_view, "field 'express_step1_view'", TextView.class);
    target.express_step2_view = Utils.findRequiredViewAsType(source, R.id.express_step2_view, "field 'express_step2_view'", TextView.class);
    target.express_step3_view = Utils.findRequiredViewAsType(source, R.id.express_step3_view, "field 'express_step3_view'", TextView.class);
    target.express_step1_view_left = Utils.findRequiredView(source, R.id.express_step1_view_left, "field 'express_step1_view_left'");
    target.express_step2_view_left = Utils.findRequiredView(source, R.id.express_step2_view_left, "field 'express_step2_view_left'");
    target.express_step3_view_left = Utils.findRequiredView(source, R.id.express_step3_view_left, "field 'express_step3_view_left'");
    target.express_step1_view_right = Utils.findRequiredView(source, R.id.express_step1_view_right, "field 'express_step1_view_right'");
    target.express_step2_view_right = Utils.findRequiredView(source, R.id.express_step2_view_right, "field 'express_step2_view_right'");
    target.express_step3_view_right = Utils.findRequiredView(source, R.id.express_step3_view_right, "field 'express_step3_view_right'");
    target.step_include = Utils.findRequiredView(source, R.id.step_include, "field 'step_include'");
  }

  @Override
  public void unbind() {
    ChooseCabinetFragment target = this.target;
    // A second unbind call fails here, because the target is cleared right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.company_tv = null;
    target.switch_ll = null;
    target.switch_img = null;
    target.exit_time_tv = null;
    target.express_step1_tv = null;
    target.express_step2_tv = null;
    target.express_step3_tv = null;
    target.express_step1_view = null;
    target.express_step2_view = null;
    target.express_step3_view = null;
    target.express_step1_view_left = null;
    target.express_step2_view_left = null;
    target.express_step3_view_left = null;
    target.express_step1_view_right = null;
    target.express_step2_view_right = null;
    target.express_step3_view_right = null;
    target.step_include = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    viewSourceReq.setOnClickListener(null);
    viewSourceReq = null;
    viewSourceReq_.setOnClickListener(null);
    viewSourceReq_ = null;
  }
}

/*
 * Binds a MailFragment to its inflated layout: each required view is found by id and stored in the
 * fragment's field, and back_tv is also routed to the fragment's onClick. Every lookup is
 * required, so a layout missing any of these ids fails while binding. unbind clears all fields and
 * the back listener, and may be called only once per instance.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MailFragment_ViewBinding implements Unbinder {
  private MailFragment target;

  /**
   * Kept so unbind can remove the back listener; back_tv is the only clickable view bound here.
   */
  private View backView;

  public MailFragment_ViewBinding(final MailFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // same view also receives a listener.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onClick'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    // The debouncing listener drops rapid repeat clicks on back before forwarding to
    // target.onClick, which decides what to do from the current step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.mail_step1_tv = Utils.findRequiredViewAsType(source, R.id.mail_step1_tv, "field 'mail_step1_tv'", TextView.class);
    target.mail_step2_tv = Utils.findRequiredViewAsType(source, R.id.mail_step2_tv, "field 'mail_step2_tv'", TextView.class);
    target.mail_step3_tv = Utils.findRequiredViewAsType(source, R.id.mail_step3_tv, "field 'mail_step3_tv'", TextView.class);
    target.mail_step4_tv = Utils.findRequiredViewAsType(source, R.id.mail_step4_tv, "field 'mail_step4_tv'", TextView.class);
    // The step circles are bound as TextView, matching the field types in MailFragment; a layout
    // with another view type at these ids fails the cast.
    target.mail_step1_view = Utils.findRequiredViewAsType(source, R.id.mail_step1_view, "field 'mail_step1_view'", TextView.class);
    target.mail_step2_view = Utils.findRequiredViewAsType(source, R.id.mail_step2_view, "field 'mail_step2_view'", TextView.class);
    target.mail_step3_view = Utils.findRequiredViewAsType(source, R.id.mail_step3_view, "field 'mail_step3_view'", TextView.class);
    target.mail_step4_view = Utils.findRequiredViewAsType(source, R.id.mail_step4_view, "field 'mail_step4_view'", TextView.class);
    // The line views need no particular type, so plain findRequiredView is enough.
    target.mail_step1_view_left = Utils.findRequiredView(source, R.id.mail_step1_view_left, "field 'mail_step1_view_left'");
    target.mail_step2_view_left = Utils.findRequiredView(source, R.id.mail_step2_view_left, "field 'mail_step2_view_left'");
    target.mail_step3_view_left = Utils.findRequiredView(source, R.id.mail_step3_view_left, "field 'mail_step3_view_left'");
    target.mail_step4_view_left = Utils.findRequiredView(source, R.id.mail_step4_view_left, "field 'mail_step4_view_left'");
    target.mail_step1_view_right = Utils.findRequiredView(source, R.id.mail_step1_view_right, "field 'mail_step1_view_right'");
    target.mail_step2_view_right = Utils.findRequiredView(source, R.id.mail_step2_view_right, "field 'mail_step2_view_right'");
    target.mail_step3_view_right = Utils.findRequiredView(source, R.id.mail_step3_view_right, "field 'mail_step3_view_right'");
    target.mail_step4_view_right = Utils.findRequiredView(source, R.id.mail_step4_view_right, "field 'mail_step4_view_right'");
  }

  @Override
  public void unbind() {
    MailFragment target = this.target;
    // Throws on a second call because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.mail_step1_tv = null;
    target.mail_step2_tv = null;
    target.mail_step3_tv = null;
    target.mail_step4_tv = null;
    target.mail_step1_view = null;
    target.mail_step2_view = null;
    target.mail_step3_view = null;
    target.mail_step4_view = null;
    target.mail_step1_view_left = null;
    target.mail_step2_view_left = null;
    target.mail_step3_view_left = null;
    target.mail_step4_view_left = null;
    target.mail_step1_view_right = null;
    target.mail_step2_view_right = null;
    target.mail_step3_view_right = null;
    target.mail_step4_view_right = null;

    // Removes the listener from the view so the layout stops referencing the fragment through it.
    backView.setOnClickListener(null);
    backView = null;
  }
}

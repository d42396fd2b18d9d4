/*
 * Wires a UserGetOKFragment to its inflated layout. The constructor finds each required view by
 * id, casts it to the field's declared type and stores it on the fragment. For the eight clickable
 * views it also installs a debouncing listener that forwards to the fragment's single click(View)
 * method. The clickable views are kept in this object's own fields, so unbind can still reach them
 * to remove the listeners after the fragment's fields are cleared. unbind must run once, after the
 * constructor; a second call throws.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserGetOKFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterward marks the bindings as released,
   * which is what the guard in unbind tests.
   */
  private UserGetOKFragment target;

  /**
   * Holds tv_open_again so unbind can remove its click listener; the seven View fields below do
   * the same for their views.
   */
  private View openAgainView;

  private View returnMainView;

  private View openFailBackView;

  private View rejectReceiveView;

  private View saveSettingView;

  private View continueView;

  private View noOpenView;

  private View backView;

  public UserGetOKFragment_ViewBinding(final UserGetOKFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: findRequiredView returns it untyped, so the same instance
    // can be cast into the fragment field and also given the listener.
    View view;
    // findRequiredViewAsType fails with the quoted description if the id is absent from the layout
    // or the view is not a TextView, so a layout edit that drops or retypes one of these views
    // breaks binding at creation time.
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.box_no_tv = Utils.findRequiredViewAsType(source, R.id.box_no_tv, "field 'box_no_tv'", TextView.class);
    target.open_tv = Utils.findRequiredViewAsType(source, R.id.open_tv, "field 'open_tv'", TextView.class);
    // The description names both the field and the click method, so a failure message points at
    // both uses of this id.
    view = Utils.findRequiredView(source, R.id.tv_open_again, "field 'tv_open_again' and method 'click'");
    target.tv_open_again = Utils.castView(view, R.id.tv_open_again, "field 'tv_open_again'", TextView.class);
    openAgainView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // rapid double tap reaches click once; all eight listeners call the same click, so the
    // fragment tells them apart only by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.return_main_tv, "field 'return_main_tv' and method 'click'");
    target.return_main_tv = Utils.castView(view, R.id.return_main_tv, "field 'return_main_tv'", TextView.class);
    returnMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.box_fail_no_tv = Utils.findRequiredViewAsType(source, R.id.box_fail_no_tv, "field 'box_fail_no_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_fail_back_tv, "field 'open_fail_back_tv' and method 'click'");
    target.open_fail_back_tv = Utils.castView(view, R.id.open_fail_back_tv, "field 'open_fail_back_tv'", TextView.class);
    openFailBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The three status containers use different classes; each cast here must match the layout's
    // element type or binding fails.
    target.status_openning = Utils.findRequiredViewAsType(source, R.id.status_openning, "field 'status_openning'", LinearLayout.class);
    target.status_open_ok = Utils.findRequiredViewAsType(source, R.id.status_open_ok, "field 'status_open_ok'", ConstraintLayout.class);
    target.status_open_fail = Utils.findRequiredViewAsType(source, R.id.status_open_fail, "field 'status_open_fail'", LinearLayout.class);
    target.iv_open_ok = Utils.findRequiredViewAsType(source, R.id.iv_open_ok, "field 'iv_open_ok'", ImageView.class);
    target.tv_boxOpenState = Utils.findRequiredViewAsType(source, R.id.tv_boxOpenState, "field 'tv_boxOpenState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reject_receive_tv, "field 'reject_receive_tv' and method 'click'");
    target.reject_receive_tv = Utils.castView(view, R.id.reject_receive_tv, "field 'reject_receive_tv'", TextView.class);
    rejectReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_setting_tv, "field 'save_setting_tv' and method 'click'");
    target.save_setting_tv = Utils.castView(view, R.id.save_setting_tv, "field 'save_setting_tv'", TextView.class);
    saveSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_tv, "field 'continue_tv' and method 'click'");
    target.continue_tv = Utils.castView(view, R.id.continue_tv, "field 'continue_tv'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.no_open_tv, "field 'no_open_tv' and method 'click'");
    target.no_open_tv = Utils.castView(view, R.id.no_open_tv, "field 'no_open_tv'", TextView.class);
    noOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.open_fail_hint_tv = Utils.findRequiredViewAsType(source, R.id.open_fail_hint_tv, "field 'open_fail_hint_tv'", TextView.class);
    // R.id.back is bound only for clicks; no fragment field receives it, so backView is its only
    // reference here.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled first while the fragment's fields are still
    // cleared below.
    UserGetOKFragment target = this.target;
    // Rejects a second unbind, which would otherwise dereference the click-view fields already set
    // to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be released while the
    // fragment object lives on.
    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.box_no_tv = null;
    target.open_tv = null;
    target.tv_open_again = null;
    target.return_main_tv = null;
    target.box_fail_no_tv = null;
    target.open_fail_back_tv = null;
    target.status_openning = null;
    target.status_open_ok = null;
    target.status_open_fail = null;
    target.iv_open_ok = null;
    target.tv_boxOpenState = null;
    target.reject_receive_tv = null;
    target.save_setting_tv = null;
    target.continue_tv = null;
    target.no_open_tv = null;
    target.open_fail_hint_tv = null;

    // Each listener reaches the fragment through target, so removing them drops the views'
    // references back to it.
    openAgainView.setOnClickListener(null);
    openAgainView = null;
    returnMainView.setOnClickListener(null);
    returnMainView = null;
    openFailBackView.setOnClickListener(null);
    openFailBackView = null;
    rejectReceiveView.setOnClickListener(null);
    rejectReceiveView = null;
    saveSettingView.setOnClickListener(null);
    saveSettingView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    noOpenView.setOnClickListener(null);
    noOpenView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}

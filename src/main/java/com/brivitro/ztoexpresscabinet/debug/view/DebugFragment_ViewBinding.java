/*
 * Connects DebugFragment's annotated fields to views found by id in the inflated layout. It routes
 * clicks on the login button and the exit label to DebugFragment.onClick. unbind reverses this by
 * clearing the fields and click listeners, and it may run only once per binding.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class DebugFragment_ViewBinding implements Unbinder {
  private DebugFragment target;

  private View loginBtnView;

  private View exitTvView;

  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so the
    // layout must contain all five views.
    target.usernameEdit = Utils.findRequiredViewAsType(source, R.id.username_edit, "field 'usernameEdit'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password_edit, "field 'passwordEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    // DebouncingOnClickListener drops a click that arrives while the previous one is still being
    // dispatched, and forwards the rest to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_tv, "field 'exitTv' and method 'onClick'");
    target.exitTv = Utils.castView(view, R.id.exit_tv, "field 'exitTv'", TextView.class);
    exitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.debugTv = Utils.findRequiredViewAsType(source, R.id.debug_tv, "field 'debugTv'", TextView.class);
  }

  @Override
  public void unbind() {
    DebugFragment target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameEdit = null;
    target.passwordEdit = null;
    target.loginBtn = null;
    target.exitTv = null;
    target.debugTv = null;

    // Removing the listeners drops the anonymous classes, which hold a reference to the fragment.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    exitTvView.setOnClickListener(null);
    exitTvView = null;
  }
}

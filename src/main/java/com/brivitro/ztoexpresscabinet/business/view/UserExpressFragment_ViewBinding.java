/*
 * Binds nine views of UserExpressFragment by id and wires five of them to its click method through
 * debouncing listeners. The five clickable views are also kept in fields, because unbind needs
 * them to remove those listeners after it has nulled the fragment's view fields. unbind clears the
 * target reference first, so a second call throws IllegalStateException.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserExpressFragment_ViewBinding implements Unbinder {
  private UserExpressFragment target;

  /**
   * Kept only for unbind; the fragment's own fields are nulled there before these listeners are
   * detached.
   */
  private View backView;

  private View userGetView;

  private View forgotUserCodeView;

  private View problemView;

  private View rejectView;

  public UserExpressFragment_ViewBinding(final UserExpressFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: one findRequiredView lookup serves both the cast into the
    // fragment's field and the listener registration.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so both
    // layouts need these ids.
    target.er_code_imv = Utils.findRequiredViewAsType(source, R.id.er_code_imv, "field 'er_code_imv'", ImageView.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    // The debouncing listener filters repeat clicks in quick succession before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five listeners call the same click method, which tells the views apart by id.
        target.click(v);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_get_tv, "field 'user_get_tv' and method 'click'");
    target.user_get_tv = Utils.castView(view, R.id.user_get_tv, "field 'user_get_tv'", TextView.class);
    userGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgot_userCode_tv, "field 'forgot_userCode_tv' and method 'click'");
    target.forgot_userCode_tv = Utils.castView(view, R.id.forgot_userCode_tv, "field 'forgot_userCode_tv'", TextView.class);
    forgotUserCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.problem_tv, "field 'problem_tv' and method 'click'");
    target.problem_tv = Utils.castView(view, R.id.problem_tv, "field 'problem_tv'", TextView.class);
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reject_tv, "field 'reject_tv' and method 'click'");
    target.reject_tv = Utils.castView(view, R.id.reject_tv, "field 'reject_tv'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserExpressFragment target = this.target;
    // Guards against a second unbind, since the reference is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.er_code_imv = null;
    target.account_et = null;
    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.user_get_tv = null;
    target.forgot_userCode_tv = null;
    target.problem_tv = null;
    target.reject_tv = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the fragment after unbind.
    backView.setOnClickListener(null);
    backView = null;
    userGetView.setOnClickListener(null);
    userGetView = null;
    forgotUserCodeView.setOnClickListener(null);
    forgotUserCodeView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}

/*
 * Binds views for ForgotFragment. The constructor looks up each view in the inflated layout and
 * assigns it to the fragment's field. For get_code_tv, get_new_code_tv and sure_tv it also
 * installs a debouncing listener that forwards clicks to ForgotFragment.onClick. unbind nulls the
 * fields and removes those three listeners, and it can succeed only once.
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

public class ForgotFragment_ViewBinding implements Unbinder {
  private ForgotFragment target;

  /**
   * The three click views are kept here so unbind can still remove their listeners after the
   * fragment's fields are nulled.
   */
  private View getCodeClickView;

  private View verifyImageClickView;

  private View sureClickView;

  public ForgotFragment_ViewBinding(ForgotFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type. The
    // quoted description names the field in that error.
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.qrCode_imv = Utils.findRequiredViewAsType(source, R.id.qrCode_imv, "field 'qrCode_imv'", ImageView.class);
    target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
    target.verify_imv_et = Utils.findRequiredViewAsType(source, R.id.verify_imv_et, "field 'verify_imv_et'", EditText.class);
    target.verify_code_et = Utils.findRequiredViewAsType(source, R.id.verify_code_et, "field 'verify_code_et'", EditText.class);
    // The id get_code_tv feeds the field get_yzm_tv. The view is found once, then cast, so the
    // description can name both the field and the click method.
    View view = Utils.findRequiredView(source, R.id.get_code_tv, "field 'get_yzm_tv' and method 'onClick'");
    target.get_yzm_tv = Utils.castView(view, R.id.get_code_tv, "field 'get_yzm_tv'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout must hold an ImageView under get_new_code_tv, because the cast to verify_imv
    // fails for any other type.
    view = Utils.findRequiredView(source, R.id.get_new_code_tv, "field 'verify_imv' and method 'onClick'");
    target.verify_imv = Utils.castView(view, R.id.get_new_code_tv, "field 'verify_imv'", ImageView.class);
    verifyImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_tv, "field 'sure_tv' and method 'onClick'");
    target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'", TextView.class);
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgotFragment target = this.target;
    // A second unbind throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.qrCode_imv = null;
    target.account_et = null;
    target.verify_imv_et = null;
    target.verify_code_et = null;
    target.get_yzm_tv = null;
    target.verify_imv = null;
    target.sure_tv = null;

    // Clearing the listeners removes the views' references to the fragment through the anonymous
    // click handlers.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    verifyImageClickView.setOnClickListener(null);
    verifyImageClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}

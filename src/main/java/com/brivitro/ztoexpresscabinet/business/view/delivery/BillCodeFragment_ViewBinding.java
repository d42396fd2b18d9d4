/*
 * Connects a BillCodeFragment to its inflated layout. The constructor looks up each widget in the
 * source view by resource ID and stores it in the fragment's matching field. Three of these
 * widgets also get a click listener that forwards to the fragment's click method. Those three
 * views are kept here so that unbind can later detach their listeners, and unbind clears the
 * fragment's fields as well.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BillCodeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which turns a second unbind call into a no-op.
   */
  private BillCodeFragment target;

  /**
   * The clickable views are remembered only so that unbind can clear their listeners.
   */
  private View view2131297188;

  private View view2131296954;

  private View view2131296577;

  /**
   * Every lookup is a required one, so a layout that lacks any of these IDs, or holds a widget of
   * the wrong type, makes construction fail instead of leaving a field null.
   */
  public BillCodeFragment_ViewBinding(final BillCodeFragment target, View source) {
    this.target = target;

    View view;
    target.phone_1 = Utils.findRequiredViewAsType(source, 2131296938, "field 'phone_1'", TextView.class);
    target.phone_2 = Utils.findRequiredViewAsType(source, 2131296941, "field 'phone_2'", TextView.class);
    target.phone_3 = Utils.findRequiredViewAsType(source, 2131296942, "field 'phone_3'", TextView.class);
    target.phone_4 = Utils.findRequiredViewAsType(source, 2131296943, "field 'phone_4'", TextView.class);
    target.phone_5 = Utils.findRequiredViewAsType(source, 2131296944, "field 'phone_5'", TextView.class);
    target.phone_6 = Utils.findRequiredViewAsType(source, 2131296945, "field 'phone_6'", TextView.class);
    target.phone_7 = Utils.findRequiredViewAsType(source, 2131296946, "field 'phone_7'", TextView.class);
    target.phone_8 = Utils.findRequiredViewAsType(source, 2131296947, "field 'phone_8'", TextView.class);
    target.phone_9 = Utils.findRequiredViewAsType(source, 2131296948, "field 'phone_9'", TextView.class);
    target.phone_10 = Utils.findRequiredViewAsType(source, 2131296939, "field 'phone_10'", TextView.class);
    target.phone_11 = Utils.findRequiredViewAsType(source, 2131296940, "field 'phone_11'", TextView.class);
    // For a clickable widget the raw View is fetched once, then cast for the field and reused for
    // the listener, so both refer to the same object.
    view = Utils.findRequiredView(source, 2131297188, "field 'sure_phone_tv' and method 'click'");
    target.sure_phone_tv = Utils.castView(view, 2131297188, "field 'sure_phone_tv'", TextView.class);
    view2131297188 = view;
    // The debouncing listener drops rapid repeat taps. All three listeners call the fragment's
    // single click method and pass the clicked view, so the handler can tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.phone_et = Utils.findRequiredViewAsType(source, 2131296952, "field 'phone_et'", EditText.class);
    view = Utils.findRequiredView(source, 2131296954, "field 'phone_ll' and method 'click'");
    target.phone_ll = Utils.castView(view, 2131296954, "field 'phone_ll'", LinearLayout.class);
    view2131296954 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296577, "field 'edit_2_imv' and method 'click'");
    target.edit_2_imv = Utils.castView(view, 2131296577, "field 'edit_2_imv'", ImageView.class);
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.billCode_et = Utils.findRequiredViewAsType(source, 2131296378, "field 'billCode_et'", EditText.class);
    target.check_label = Utils.findRequiredViewAsType(source, 2131296474, "field 'check_label'", TextView.class);
    target.check_label_daifa = Utils.findRequiredViewAsType(source, 2131296475, "field 'check_label_daifa'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first makes any repeated call return
    // early instead of touching released views.
    BillCodeFragment target = this.target;
    if (target == null) {
      return;
    }
    this.target = null;

    target.phone_1 = null;
    target.phone_2 = null;
    target.phone_3 = null;
    target.phone_4 = null;
    target.phone_5 = null;
    target.phone_6 = null;
    target.phone_7 = null;
    target.phone_8 = null;
    target.phone_9 = null;
    target.phone_10 = null;
    target.phone_11 = null;
    target.sure_phone_tv = null;
    target.phone_et = null;
    target.phone_ll = null;
    target.edit_2_imv = null;
    target.billCode_et = null;
    target.check_label = null;
    target.check_label_daifa = null;

    // Clearing the listeners removes the anonymous classes' reference to the fragment, so views
    // that outlive it do not keep it alive.
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131296954.setOnClickListener(null);
    view2131296954 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
  }
}

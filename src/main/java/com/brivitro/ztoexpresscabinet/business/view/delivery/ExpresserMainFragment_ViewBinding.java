/*
 * Connects ExpresserMainFragment's fields to views in its inflated layout through ButterKnife's
 * Utils and routes clicks on five views to the fragment's click method. The constructor looks up
 * each required view by id, casts it when a field holds it, and keeps every clickable view in one
 * of the view… fields. unbind later uses those fields to remove the listeners. unbind clears the
 * fragment's view fields and may run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class ExpresserMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private ExpresserMainFragment target;

  /**
   * Each of these five fields holds one clickable view so that unbind can remove its listener.
   */
  private View view2131296361;

  private View view2131297190;

  private View view2131297061;

  private View view2131296652;

  private View view2131296531;

  public ExpresserMainFragment_ViewBinding(final ExpresserMainFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method and is used in the error raised when
    // the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    view2131296361 = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so quick double taps do not run click twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The plain-field views are found and cast in one call and get no listener.
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time, "field 'time_tv'", TextView.class);
    target.company_tv = Utils.findRequiredViewAsType(source, R.id.company_tv, "field 'company_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_ll, "field 'switch_ll' and method 'click'");
    target.switch_ll = Utils.castView(view, R.id.switch_ll, "field 'switch_ll'", LinearLayout.class);
    view2131297190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.accout_info = Utils.findRequiredViewAsType(source, R.id.accout_info, "field 'accout_info'", TextView.class);
    target.accout_money = Utils.findRequiredViewAsType(source, R.id.accout_money, "field 'accout_money'", TextView.class);
    target.return_count_tv1 = Utils.findRequiredViewAsType(source, R.id.return_count_tv1, "field 'return_count_tv1'", TextView.class);
    target.get_express_count_tv = Utils.findRequiredViewAsType(source, R.id.get_express_count_tv, "field 'get_express_count_tv'", TextView.class);
    target.no_password_tv = Utils.findRequiredViewAsType(source, R.id.no_password_tv, "field 'no_password_tv'", TextView.class);
    target.twoOrThreeBoxCount_tv = Utils.findRequiredViewAsType(source, R.id.twoOrThreeBoxCount_tv, "field 'twoOrThreeBoxCount_tv'", TextView.class);
    target.delivery_all_count_tv = Utils.findRequiredViewAsType(source, R.id.delivery_all_count_tv, "field 'delivery_all_count_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.return_bt_ll, "field 'return_bt_ll' and method 'click'");
    target.return_bt_ll = Utils.castView(view, R.id.return_bt_ll, "field 'return_bt_ll'", LinearLayout.class);
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_express_ll, "field 'get_express_ll' and method 'click'");
    target.get_express_ll = Utils.castView(view, R.id.get_express_ll, "field 'get_express_ll'", LinearLayout.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The delivery button has no field; it is bound only to route its clicks.
    view = Utils.findRequiredView(source, R.id.delivery_all_ll, "method 'click'");
    view2131296531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ExpresserMainFragment target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's view references after unbinding.
    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.company_tv = null;
    target.switch_ll = null;
    target.accout_info = null;
    target.accout_money = null;
    target.return_count_tv1 = null;
    target.get_express_count_tv = null;
    target.no_password_tv = null;
    target.twoOrThreeBoxCount_tv = null;
    target.delivery_all_count_tv = null;
    target.return_bt_ll = null;
    target.get_express_ll = null;

    // Removing each listener stops the views from holding the fragment through the anonymous
    // listener.
    view2131296361.setOnClickListener(null);
    view2131296361 = null;
    view2131297190.setOnClickListener(null);
    view2131297190 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296531.setOnClickListener(null);
    view2131296531 = null;
  }
}

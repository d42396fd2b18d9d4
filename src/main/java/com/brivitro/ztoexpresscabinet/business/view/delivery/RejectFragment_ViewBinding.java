/*
 * Connects RejectFragment to its view tree. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and wires five clickable views to the fragment's single
 * onClick, which branches on the clicked view's id. unbind reverses this by nulling the fields and
 * removing the listeners, and it may run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RejectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private RejectFragment target;

  /**
   * The five click views are kept only so that unbind can remove their listeners.
   */
  private View viewOpenboxUpdate;

  private View viewRejectUpdate;

  private View viewGetReturn;

  private View viewHome;

  private View viewReceive;

  public RejectFragment_ViewBinding(final RejectFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or of another type. The description
    // string names the field in that error.
    target.back_tv = Utils.findRequiredViewAsType(source, 2131296361, "field 'back_tv'", TextView.class);
    target.get_express_tv = Utils.findRequiredViewAsType(source, 2131296653, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, 2131297237, "field 'time_tv'", TextView.class);
    target.reject_status_imv = Utils.findRequiredViewAsType(source, 2131297055, "field 'reject_status_imv'", ImageView.class);
    target.reject_end_status_tv = Utils.findRequiredViewAsType(source, 2131297050, "field 'reject_end_status_tv'", TextView.class);
    target.openbox_ok_ll = Utils.findRequiredViewAsType(source, 2131296916, "field 'openbox_ok_ll'", LinearLayout.class);
    target.reject_end_boxno_tv = Utils.findRequiredViewAsType(source, 2131297048, "field 'reject_end_boxno_tv'", TextView.class);
    target.openbox_fail_ll = Utils.findRequiredViewAsType(source, 2131296915, "field 'openbox_fail_ll'", LinearLayout.class);
    target.reject_ok_ll = Utils.findRequiredViewAsType(source, 2131297051, "field 'reject_ok_ll'", LinearLayout.class);
    // All five listeners forward to the same onClick. DebouncingOnClickListener suppresses rapid
    // repeat clicks.
    view = Utils.findRequiredView(source, 2131297053, "method 'onClick'");
    viewRejectUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296917, "method 'onClick'");
    viewOpenboxUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297064, "method 'onClick'");
    viewGetReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131297065, "method 'onClick'");
    viewHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296508, "method 'onClick'");
    viewReceive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RejectFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.reject_status_imv = null;
    target.reject_end_status_tv = null;
    target.openbox_ok_ll = null;
    target.reject_end_boxno_tv = null;
    target.openbox_fail_ll = null;
    target.reject_ok_ll = null;

    // Removing the listeners drops the views' references back to the fragment through the
    // anonymous click handlers.
    viewOpenboxUpdate.setOnClickListener(null);
    viewOpenboxUpdate = null;
    viewRejectUpdate.setOnClickListener(null);
    viewRejectUpdate = null;
    viewGetReturn.setOnClickListener(null);
    viewGetReturn = null;
    viewHome.setOnClickListener(null);
    viewHome = null;
    viewReceive.setOnClickListener(null);
    viewReceive = null;
  }
}

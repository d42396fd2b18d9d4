/*
 * Connects the fragment's ten view fields and its onClick handler to the inflated layout. The
 * constructor looks up each id under source, casts it to the field's declared type and assigns it.
 * For each of the ten clickable ids, it keeps the view in a field and installs a listener that
 * forwards the click to target.onClick. Two ids, delivery_end_sure_tv and tv_open_again, are both
 * a field and a click target, and unbind undoes all of this and may run only once.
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

public class DeliveryEndFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private DeliveryEndFragment target;

  /**
   * Each of these fields keeps one clickable view so that unbind can detach its listener; the
   * constructor sets which id each one holds, for example view2131296538 holds
   * delivery_end_sure_tv.
   */
  private View view2131296597;

  private View view2131296604;

  private View view2131296458;

  private View view2131297292;

  private View view2131296596;

  private View view2131296603;

  private View view2131296598;

  private View view2131296538;

  private View view2131296532;

  private View view2131296457;

  public DeliveryEndFragment_ViewBinding(final DeliveryEndFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout or has the wrong type, so both layouts from getLayoutId must contain every
    // id here.
    target.delivery_status_imv = Utils.findRequiredViewAsType(source, R.id.delivery_status_imv, "field 'delivery_status_imv'", ImageView.class);
    target.delivery_end_status_tv = Utils.findRequiredViewAsType(source, R.id.delivery_end_status_tv, "field 'delivery_end_status_tv'", TextView.class);
    target.delivery_end_boxno_tv = Utils.findRequiredViewAsType(source, R.id.delivery_end_boxno_tv, "field 'delivery_end_boxno_tv'", TextView.class);
    target.delivery_end_ok_hint = Utils.findRequiredViewAsType(source, R.id.delivery_end_ok_hint, "field 'delivery_end_ok_hint'", TextView.class);
    // A view that is both a field and a click target is looked up once and cast for the field, and
    // the same instance then receives the listener.
    view = Utils.findRequiredView(source, R.id.delivery_end_sure_tv, "field 'delivery_end_sure_tv' and method 'onClick'");
    target.delivery_end_sure_tv = Utils.castView(view, R.id.delivery_end_sure_tv, "field 'delivery_end_sure_tv'", TextView.class);
    view2131296538 = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks on bound views
    // until the main thread has run its reset, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_again, "field 'tv_open_again' and method 'onClick'");
    target.tv_open_again = Utils.castView(view, R.id.tv_open_again, "field 'tv_open_again'", TextView.class);
    view2131297292 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.delivery_end_ok_ll = Utils.findRequiredViewAsType(source, R.id.delivery_end_ok_ll, "field 'delivery_end_ok_ll'", LinearLayout.class);
    target.openbox_fail_ll = Utils.findRequiredViewAsType(source, R.id.openbox_fail_ll, "field 'openbox_fail_ll'", LinearLayout.class);
    target.openbox_ok_ll = Utils.findRequiredViewAsType(source, R.id.openbox_ok_ll, "field 'openbox_ok_ll'", LinearLayout.class);
    target.delivery_end_cancel_ll = Utils.findRequiredViewAsType(source, R.id.delivery_end_cancel_ll, "field 'delivery_end_cancel_ll'", LinearLayout.class);
    // From here on, ids are bound only for the click method, and no fragment field receives the
    // view.
    view = Utils.findRequiredView(source, R.id.layout_do_ok, "method 'onClick'");
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_end_cancel_tv, "method 'onClick'");
    view2131296596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_end_cancel_tv2, "method 'onClick'");
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openbox_cancel, "method 'onClick'");
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_do_fail_cancel, "method 'onClick'");
    view2131296457 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delivery_end_sure_tv2, "method 'onClick'");
    view2131296597 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.openbox_ok, "method 'onClick'");
    view2131296604 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_backtocabinet, "method 'onClick'");
    view2131296458 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryEndFragment target = this.target;
    // A second call throws instead of clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views of the destroyed layout.
    target.delivery_status_imv = null;
    target.delivery_end_status_tv = null;
    target.delivery_end_boxno_tv = null;
    target.delivery_end_ok_hint = null;
    target.delivery_end_sure_tv = null;
    target.tv_open_again = null;
    target.delivery_end_ok_ll = null;
    target.openbox_fail_ll = null;
    target.openbox_ok_ll = null;
    target.delivery_end_cancel_ll = null;

    // Removing each listener drops that listener's reference to the fragment before the saved view
    // is forgotten.
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131297292.setOnClickListener(null);
    view2131297292 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296596.setOnClickListener(null);
    view2131296596 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296457.setOnClickListener(null);
    view2131296457 = null;
    view2131296597.setOnClickListener(null);
    view2131296597 = null;
    view2131296604.setOnClickListener(null);
    view2131296604 = null;
    view2131296458.setOnClickListener(null);
    view2131296458 = null;
  }
}

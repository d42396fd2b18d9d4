/*
 * Wires a MailEndFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it into the fragment's fields, and routes six clickable views to the fragment's
 * single onClick(View), which must branch on the view id. Every lookup is a required one, so a
 * layout that lacks any of these ids fails while binding. unbind reverses this work and may run
 * only once per instance; after it, the fragment's view fields are null.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MailEndFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the fragment's fields; unbind sets it to null, which is how a
   * second unbind call is detected.
   */
  private MailEndFragment target;

  /**
   * Each of these six fields keeps a clickable view so unbind can detach its listener, even for
   * views the fragment has no field for.
   */
  private View mailEndChangeView;

  private View mailEndSureView;

  private View cancelJijian2View;

  private View mailCancelBackView;

  private View cancelJijianView;

  private View openboxSureView;

  public MailEndFragment_ViewBinding(final MailEndFragment target, View source) {
    this.target = target;

    View view;
    target.mail_status_imv = Utils.findRequiredViewAsType(source, R.id.mail_status_imv, "field 'mail_status_imv'", ImageView.class);
    target.mail_end_status_tv = Utils.findRequiredViewAsType(source, R.id.mail_end_status_tv, "field 'mail_end_status_tv'", TextView.class);
    target.mail_end_boxno_tv = Utils.findRequiredViewAsType(source, R.id.mail_end_boxno_tv, "field 'mail_end_boxno_tv'", TextView.class);
    target.mail_end_ok_hint = Utils.findRequiredViewAsType(source, R.id.mail_end_ok_hint, "field 'mail_end_ok_hint'", TextView.class);
    // The lookup description names both the field and the onClick method, so a missing-view error
    // says which binding failed.
    view = Utils.findRequiredView(source, R.id.mail_end_change_tv, "field 'mail_end_change_tv' and method 'onClick'");
    target.mail_end_change_tv = Utils.castView(view, R.id.mail_end_change_tv, "field 'mail_end_change_tv'", TextView.class);
    mailEndChangeView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to target.onClick.
    // Each listener passes the clicked view, so the fragment tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mail_end_sure_tv, "field 'mail_end_sure_tv' and method 'onClick'");
    target.mail_end_sure_tv = Utils.castView(view, R.id.mail_end_sure_tv, "field 'mail_end_sure_tv'", TextView.class);
    mailEndSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_jijian2_tv, "field 'cancel_jijian2_tv' and method 'onClick'");
    target.cancel_jijian2_tv = Utils.castView(view, R.id.cancel_jijian2_tv, "field 'cancel_jijian2_tv'", TextView.class);
    cancelJijian2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mail_end_ok_ll = Utils.findRequiredViewAsType(source, R.id.mail_end_ok_ll, "field 'mail_end_ok_ll'", LinearLayout.class);
    target.openbox_fail_ll = Utils.findRequiredViewAsType(source, R.id.openbox_fail_ll, "field 'openbox_fail_ll'", LinearLayout.class);
    target.openbox_ok_ll = Utils.findRequiredViewAsType(source, R.id.openbox_ok_ll, "field 'openbox_ok_ll'", LinearLayout.class);
    target.mail_end_cancel_ll = Utils.findRequiredViewAsType(source, R.id.mail_end_cancel_ll, "field 'mail_end_cancel_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.mail_cancel_back_tv, "field 'mail_cancel_back_tv' and method 'onClick'");
    target.mail_cancel_back_tv = Utils.castView(view, R.id.mail_cancel_back_tv, "field 'mail_cancel_back_tv'", TextView.class);
    mailCancelBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cancel_hint = Utils.findRequiredViewAsType(source, R.id.cancel_hint, "field 'cancel_hint'", TextView.class);
    // cancel_jijian_tv and openbox_sure_tv are bound only for clicks: the fragment has no field
    // for them, so each view is kept solely in cancelJijianView or openboxSureView.
    view = Utils.findRequiredView(source, R.id.cancel_jijian_tv, "method 'onClick'");
    cancelJijianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.openbox_sure_tv, "method 'onClick'");
    openboxSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MailEndFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind throw, even if a step below
    // fails.
    this.target = null;

    target.mail_status_imv = null;
    target.mail_end_status_tv = null;
    target.mail_end_boxno_tv = null;
    target.mail_end_ok_hint = null;
    target.mail_end_change_tv = null;
    target.mail_end_sure_tv = null;
    target.cancel_jijian2_tv = null;
    target.mail_end_ok_ll = null;
    target.openbox_fail_ll = null;
    target.openbox_ok_ll = null;
    target.mail_end_cancel_ll = null;
    target.mail_cancel_back_tv = null;
    target.cancel_hint = null;

    // Listeners are removed from the stored views so the layout no longer holds the anonymous
    // listeners, which reference the fragment.
    mailEndChangeView.setOnClickListener(null);
    mailEndChangeView = null;
    mailEndSureView.setOnClickListener(null);
    mailEndSureView = null;
    cancelJijian2View.setOnClickListener(null);
    cancelJijian2View = null;
    mailCancelBackView.setOnClickListener(null);
    mailCancelBackView = null;
    cancelJijianView.setOnClickListener(null);
    cancelJijianView = null;
    openboxSureView.setOnClickListener(null);
    openboxSureView = null;
  }
}

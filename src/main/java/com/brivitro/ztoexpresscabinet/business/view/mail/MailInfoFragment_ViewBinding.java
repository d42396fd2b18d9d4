/*
 * Connects a MailInfoFragment to its inflated view. The constructor looks up required views in
 * source and stores them in the fragment's fields. It also attaches debounced click listeners to
 * the four gokou layouts and to mail_continue_tv, and each listener calls target.onClick. The
 * views that carry listeners are kept here too, so unbind can detach them. unbind clears the
 * fragment fields and the listeners; a second call throws IllegalStateException.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MailInfoFragment_ViewBinding implements Unbinder {
  private MailInfoFragment target;

  /**
   * These views are held so unbind can remove the click listeners without going through the
   * fragment's fields, which it nulls first.
   */
  private View gokouMiniView;

  private View gokouSView;

  private View gokouMView;

  private View gokouLView;

  private View mailContinueView;

  public MailInfoFragment_ViewBinding(final MailInfoFragment target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener.
    View view;
    // findRequiredViewAsType throws when source has no view with this id or the view is not of the
    // given type. The quoted text only names the field in that error.
    target.from_addr_tv = Utils.findRequiredViewAsType(source, R.id.from_addr_tv, "field 'from_addr_tv'", TextView.class);
    target.to_addr_tv = Utils.findRequiredViewAsType(source, R.id.to_addr_tv, "field 'to_addr_tv'", TextView.class);
    target.receiver_tv = Utils.findRequiredViewAsType(source, R.id.receiver_tv, "field 'receiver_tv'", TextView.class);
    target.receiver_addr = Utils.findRequiredViewAsType(source, R.id.receiver_addr, "field 'receiver_addr'", TextView.class);
    target.mini_tv = Utils.findRequiredViewAsType(source, R.id.mini_tv, "field 'mini_tv'", TextView.class);
    target.small_tv = Utils.findRequiredViewAsType(source, R.id.small_tv, "field 'small_tv'", TextView.class);
    target.mid_tv = Utils.findRequiredViewAsType(source, R.id.mid_tv, "field 'mid_tv'", TextView.class);
    target.large_tv = Utils.findRequiredViewAsType(source, R.id.large_tv, "field 'large_tv'", TextView.class);
    target.gekou_w_l = Utils.findRequiredViewAsType(source, R.id.gekou_w_l, "field 'gekou_w_l'", TextView.class);
    target.gekou_w_m = Utils.findRequiredViewAsType(source, R.id.gekou_w_m, "field 'gekou_w_m'", TextView.class);
    target.gekou_w_s = Utils.findRequiredViewAsType(source, R.id.gekou_w_s, "field 'gekou_w_s'", TextView.class);
    target.gekou_w_mini = Utils.findRequiredViewAsType(source, R.id.gekou_w_mini, "field 'gekou_w_mini'", TextView.class);
    target.gekou_type_l = Utils.findRequiredViewAsType(source, R.id.gekou_type_l, "field 'gekou_type_l'", TextView.class);
    target.gekou_type_m = Utils.findRequiredViewAsType(source, R.id.gekou_type_m, "field 'gekou_type_m'", TextView.class);
    target.gekou_type_s = Utils.findRequiredViewAsType(source, R.id.gekou_type_s, "field 'gekou_type_s'", TextView.class);
    target.gekou_type_mini = Utils.findRequiredViewAsType(source, R.id.gekou_type_mini, "field 'gekou_type_mini'", TextView.class);
    // This view backs both a field and the onClick method. So it is found untyped first, cast for
    // the field, and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.gokou_mini_ll, "field 'gokou_mini_ll' and method 'onClick'");
    target.gokou_mini_ll = Utils.castView(view, R.id.gokou_mini_ll, "field 'gokou_mini_ll'", LinearLayout.class);
    gokouMiniView = view;
    // DebouncingOnClickListener calls doClick only for the first of several clicks that arrive in
    // quick succession. All five listeners call the same onClick, which must tell the views apart
    // by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gokou_s_ll, "field 'gokou_s_ll' and method 'onClick'");
    target.gokou_s_ll = Utils.castView(view, R.id.gokou_s_ll, "field 'gokou_s_ll'", LinearLayout.class);
    gokouSView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gokou_m_ll, "field 'gokou_m_ll' and method 'onClick'");
    target.gokou_m_ll = Utils.castView(view, R.id.gokou_m_ll, "field 'gokou_m_ll'", LinearLayout.class);
    gokouMView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gokou_l_ll, "field 'gokou_l_ll' and method 'onClick'");
    target.gokou_l_ll = Utils.castView(view, R.id.gokou_l_ll, "field 'gokou_l_ll'", LinearLayout.class);
    gokouLView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mail_continue_tv only triggers onClick and has no fragment field, so no cast is made.
    view = Utils.findRequiredView(source, R.id.mail_continue_tv, "method 'onClick'");
    mailContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Copying target to a local and nulling the field first makes any later unbind call fail at once
   * instead of touching a released fragment.
   */
  @Override
  public void unbind() {
    MailInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields drops its references to the view hierarchy being torn
    // down.
    target.from_addr_tv = null;
    target.to_addr_tv = null;
    target.receiver_tv = null;
    target.receiver_addr = null;
    target.mini_tv = null;
    target.small_tv = null;
    target.mid_tv = null;
    target.large_tv = null;
    target.gekou_w_l = null;
    target.gekou_w_m = null;
    target.gekou_w_s = null;
    target.gekou_w_mini = null;
    target.gekou_type_l = null;
    target.gekou_type_m = null;
    target.gekou_type_s = null;
    target.gekou_type_mini = null;
    target.gokou_mini_ll = null;
    target.gokou_s_ll = null;
    target.gokou_m_ll = null;
    target.gokou_l_ll = null;

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener.
    gokouMiniView.setOnClickListener(null);
    gokouMiniView = null;
    gokouSView.setOnClickListener(null);
    gokouSView = null;
    gokouMView.setOnClickListener(null);
    gokouMView = null;
    gokouLView.setOnClickListener(null);
    gokouLView = null;
    mailContinueView.setOnClickListener(null);
    mailContinueView = null;
  }
}

/*
 * Binds UserRejectOKFragment's back view into its back_tv field and wires two action views to its
 * click method. The other three lookups store nothing on the fragment; they only require that
 * those views exist as TextViews and fail otherwise. unbind removes the two click listeners and
 * drops the saved views, leaving back_tv set.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserRejectOKFragment_ViewBinding implements Unbinder {

  /**
   * Saved so unbind can detach its listener; secondActionView does the same for the other action
   * view.
   */
  private View firstActionView;

  private View secondActionView;

  public UserRejectOKFragment_ViewBinding(final UserRejectOKFragment target, View source) {
    target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", TextView.class);
    TextView getExpressView = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    TextView timeView = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    TextView hintView = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tv_hint2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_continue_reject, "method 'click'");
    firstActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.click(p0);

        }
    });
    view = Utils.findRequiredView(source, 2131297052, "method 'click'");
    secondActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
            target.click(p0);

        }
    });
  }

  @Override
  public void unbind() {

    firstActionView.setOnClickListener(null);
    firstActionView = null;
    secondActionView.setOnClickListener(null);
    secondActionView = null;
  }
}

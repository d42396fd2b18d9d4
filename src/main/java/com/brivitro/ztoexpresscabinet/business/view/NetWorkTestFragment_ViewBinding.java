/*
 * Binds the network test fragment's views with ButterKnife and routes its clicks. The constructor
 * looks up each bound id in the source view, casts it to the field type, and gives the four
 * clickable views a DebouncingOnClickListener that forwards to target.click. The clickable views
 * and the target are kept so unbind can clear every field and listener; unbind may run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class NetWorkTestFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private NetWorkTestFragment target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View networkTestView;

  private View backView;

  private View restartAppView;

  private View restartMainframeView;

  public NetWorkTestFragment_ViewBinding(final NetWorkTestFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the string names the field in that error.
    target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    target.process1 = Utils.findRequiredViewAsType(source, R.id.process1, "field 'process1'", ProgressBar.class);
    target.process2 = Utils.findRequiredViewAsType(source, R.id.process2, "field 'process2'", ProgressBar.class);
    target.process3 = Utils.findRequiredViewAsType(source, R.id.process3, "field 'process3'", ProgressBar.class);
    target.process4 = Utils.findRequiredViewAsType(source, R.id.process4, "field 'process4'", ProgressBar.class);
    target.process5 = Utils.findRequiredViewAsType(source, R.id.process5, "field 'process5'", ProgressBar.class);
    target.process6 = Utils.findRequiredViewAsType(source, R.id.process6, "field 'process6'", ProgressBar.class);
    target.process7 = Utils.findRequiredViewAsType(source, R.id.process7, "field 'process7'", ProgressBar.class);
    target.process8 = Utils.findRequiredViewAsType(source, R.id.process8, "field 'process8'", ProgressBar.class);
    target.ping1_result_tv = Utils.findRequiredViewAsType(source, R.id.ping1_result_tv, "field 'ping1_result_tv'", TextView.class);
    target.ping2_result_tv = Utils.findRequiredViewAsType(source, R.id.ping2_result_tv, "field 'ping2_result_tv'", TextView.class);
    target.ping3_result_tv = Utils.findRequiredViewAsType(source, R.id.ping3_result_tv, "field 'ping3_result_tv'", TextView.class);
    target.ping4_result_tv = Utils.findRequiredViewAsType(source, R.id.ping4_result_tv, "field 'ping4_result_tv'", TextView.class);
    target.ping5_result_tv = Utils.findRequiredViewAsType(source, R.id.ping5_result_tv, "field 'ping5_result_tv'", TextView.class);
    target.ping6_result_tv = Utils.findRequiredViewAsType(source, R.id.ping6_result_tv, "field 'ping6_result_tv'", TextView.class);
    target.ping7_result_tv = Utils.findRequiredViewAsType(source, R.id.ping7_result_tv, "field 'ping7_result_tv'", TextView.class);
    target.ping8_result_tv = Utils.findRequiredViewAsType(source, R.id.ping8_result_tv, "field 'ping8_result_tv'", TextView.class);
    // network_test_tv is both a field and a click source, so it is found once, then cast for the
    // field and given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.network_test_tv, "field 'network_test_tv' and method 'click'");
    target.network_test_tv = Utils.castView(view, R.id.network_test_tv, "field 'network_test_tv'", TextView.class);
    networkTestView = view;
    // The debouncing listener drops a repeat click that arrives before clicks are re-enabled, then
    // hands the view to click, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.network_api_tv = Utils.findRequiredViewAsType(source, R.id.network_api_tv, "field 'network_api_tv'", TextView.class);
    target.network_sso_tv = Utils.findRequiredViewAsType(source, R.id.network_sso_tv, "field 'network_sso_tv'", TextView.class);
    // back has no field, only the click binding, so only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_app, "method 'click'");
    restartAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restart_mainframe, "method 'click'");
    restartMainframeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NetWorkTestFragment target = this.target;
    // A second unbind fails at once instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the fragment can no longer be reached through this binding.
    this.target = null;

    // Nulling the fields stops the fragment from holding its views after unbind.
    target.get_express_tv = null;
    target.time_tv = null;
    target.process1 = null;
    target.process2 = null;
    target.process3 = null;
    target.process4 = null;
    target.process5 = null;
    target.process6 = null;
    target.process7 = null;
    target.process8 = null;
    target.ping1_result_tv = null;
    target.ping2_result_tv = null;
    target.ping3_result_tv = null;
    target.ping4_result_tv = null;
    target.ping5_result_tv = null;
    target.ping6_result_tv = null;
    target.ping7_result_tv = null;
    target.ping8_result_tv = null;
    target.network_test_tv = null;
    target.network_api_tv = null;
    target.network_sso_tv = null;

    // Listeners are removed so these views no longer call back into the fragment.
    networkTestView.setOnClickListener(null);
    networkTestView = null;
    backView.setOnClickListener(null);
    backView = null;
    restartAppView.setOnClickListener(null);
    restartAppView = null;
    restartMainframeView.setOnClickListener(null);
    restartMainframeView = null;
  }
}

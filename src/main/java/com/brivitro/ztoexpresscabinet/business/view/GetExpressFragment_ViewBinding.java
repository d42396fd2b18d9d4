/*
 * The constructor assigns iv_qr_code and installs four debouncing listeners, keeping each clicked
 * view in a field. unbind nulls the QR field, removes those listeners, and throws if it is called
 * again.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

/**
 * Binds iv_qr_code and sends clicks on pick_up_tv, send_tv, courier_tv and phone_pick_up_tv to
 * onClick. These ids must match the switch cases there.
 */
public class GetExpressFragment_ViewBinding implements Unbinder {
  private GetExpressFragment target;

  /**
   * These click views are held only here, not on the fragment, so unbind can detach their
   * listeners.
   */
  private View pickupCodeView;

  private View sendingView;

  private View courierEntranceView;

  private View phonePickupView;

  public GetExpressFragment_ViewBinding(GetExpressFragment target, View source) {
    this.target = target;

    target.iv_qr_code = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    // findRequiredView throws if the id is missing from the layout. The description names onClick
    // as the reason the view is required.
    View view = Utils.findRequiredView(source, R.id.pick_up_tv, "method 'onClick'");
    pickupCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_tv, "method 'onClick'");
    sendingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.courier_tv, "method 'onClick'");
    courierEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_pick_up_tv, "method 'onClick'");
    phonePickupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GetExpressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_code = null;

    // Removing each listener drops the view's reference to the fragment held by the anonymous
    // handler.
    pickupCodeView.setOnClickListener(null);
    pickupCodeView = null;
    sendingView.setOnClickListener(null);
    sendingView = null;
    courierEntranceView.setOnClickListener(null);
    courierEntranceView = null;
    phonePickupView.setOnClickListener(null);
    phonePickupView = null;
  }
}

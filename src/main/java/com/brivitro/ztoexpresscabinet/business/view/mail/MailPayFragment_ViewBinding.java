/*
 * Looks up the pay_price_tv TextView and the ercode_imv ImageView in source and assigns them to
 * the MailPayFragment fields; a missing view or a wrong type throws. unbind nulls both fields and
 * throws IllegalStateException on a second call.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MailPayFragment_ViewBinding implements Unbinder {
  private MailPayFragment target;

  public MailPayFragment_ViewBinding(MailPayFragment target, View source) {
    this.target = target;

    target.pay_price_tv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'pay_price_tv'", TextView.class);
    target.ercode_imv = Utils.findRequiredViewAsType(source, R.id.ercode_imv, "field 'ercode_imv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MailPayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_price_tv = null;
    target.ercode_imv = null;
  }
}

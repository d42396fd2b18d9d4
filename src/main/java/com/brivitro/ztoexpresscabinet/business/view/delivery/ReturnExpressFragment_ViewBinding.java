/*
 * Connects ReturnExpressFragment to its view tree. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and sends clicks on two views to the fragment's click
 * method. unbind clears those fields and listeners, and it can run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReturnExpressFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already cleared.
   */
  private ReturnExpressFragment target;

  private View viewBack;

  private View viewGetReturn;

  public ReturnExpressFragment_ViewBinding(final ReturnExpressFragment target, View source) {
    this.target = target;

    View view;
    // back_tv is looked up once and used both as a field and as a click target. castView then
    // checks its type against TextView.
    view = Utils.findRequiredView(source, 2131296361, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, 2131296361, "field 'back_tv'", TextView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.get_express_tv = Utils.findRequiredViewAsType(source, 2131296653, "field 'get_express_tv'", TextView.class);
    target.time_tv = Utils.findRequiredViewAsType(source, 2131297237, "field 'time_tv'", TextView.class);
    target.search_et = Utils.findRequiredViewAsType(source, 2131297100, "field 'search_et'", EditText.class);
    target.sure_tv = Utils.findRequiredViewAsType(source, 2131297188, "field 'sure_tv'", TextView.class);
    target.count_tv = Utils.findRequiredViewAsType(source, 2131296513, "field 'count_tv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297046, "field 'recyclerView'", RecyclerView.class);
    target.no_express_ll = Utils.findRequiredViewAsType(source, 2131296885, "field 'no_express_ll'", LinearLayout.class);
    // This view has no field, only a click listener that calls click.
    view = Utils.findRequiredView(source, 2131297064, "method 'click'");
    viewGetReturn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReturnExpressFragment target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back_tv = null;
    target.get_express_tv = null;
    target.time_tv = null;
    target.search_et = null;
    target.sure_tv = null;
    target.count_tv = null;
    target.recyclerView = null;
    target.no_express_ll = null;

    // Removing the listeners drops the views' references to the fragment held by the click
    // handlers.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewGetReturn.setOnClickListener(null);
    viewGetReturn = null;
  }
}

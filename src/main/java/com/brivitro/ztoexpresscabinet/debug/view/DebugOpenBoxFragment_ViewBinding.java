/*
 * Binds DebugOpenBoxFragment's two EditText fields and routes clicks on its three buttons to the
 * fragment's single onClick. Each button is kept in a field so unbind can detach its listener. The
 * constructor needs the fragment's inflated view, and unbind undoes everything and may run only
 * once.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class DebugOpenBoxFragment_ViewBinding implements Unbinder {
  private DebugOpenBoxFragment target;

  private View view2131296910;

  private View view2131296913;

  private View view2131296909;

  public DebugOpenBoxFragment_ViewBinding(final DebugOpenBoxFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an EditText. A layout
    // lacking either field therefore fails here rather than later in onClick.
    target.cabinetEt = Utils.findRequiredViewAsType(source, R.id.cabinet_et, "field 'cabinetEt'", EditText.class);
    target.boxnoEt = Utils.findRequiredViewAsType(source, R.id.boxno_et, "field 'boxnoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.open_box, "method 'onClick'");
    view2131296910 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_list, "method 'onClick'");
    view2131296913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_all, "method 'onClick'");
    view2131296909 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DebugOpenBoxFragment target = this.target;
    // A second unbind fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cabinetEt = null;
    target.boxnoEt = null;

    view2131296910.setOnClickListener(null);
    view2131296910 = null;
    view2131296913.setOnClickListener(null);
    view2131296913 = null;
    view2131296909.setOnClickListener(null);
    view2131296909 = null;
  }
}

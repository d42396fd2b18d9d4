/*
 * Binds UserOtherMoreFragment's layout by setting back_tv on the fragment and attaching debouncing
 * listeners to back_tv and return_main_tv that call the fragment's click(View). It keeps no
 * reference to the fragment, so unbind only detaches the listeners and drops the two click views.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class UserOtherMoreFragment_ViewBinding implements Unbinder {
  private View backView;

  private View returnMainView;

  public UserOtherMoreFragment_ViewBinding(final UserOtherMoreFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
    target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These three lookups are held only in locals; their effect is that binding fails if the
    // layout lacks any of these ids or has the wrong view class.
    TextView get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
    TextView time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
    RecyclerView recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // return_main_tv is bound for clicks only and never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.return_main_tv, "method 'click'");
    returnMainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    backView.setOnClickListener(null);
    backView = null;
    returnMainView.setOnClickListener(null);
    returnMainView = null;
  }
}

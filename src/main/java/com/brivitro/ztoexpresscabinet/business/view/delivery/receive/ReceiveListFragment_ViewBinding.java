/*
 * Binds ReceiveListFragment's RecyclerView and no-data panel by raw id values, with no click
 * handlers. unbind clears both fields and throws if it is called a second time.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReceiveListFragment_ViewBinding implements Unbinder
{
  private ReceiveListFragment target;
  
  public ReceiveListFragment_ViewBinding(ReceiveListFragment target, View source)
  {
    this.target = target;
    // Each lookup fails if the view is missing or of another type, so a layout without these ids
    // stops at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, 2131297046, "field 'recyclerView'", RecyclerView.class);
    target.no_data_ll = Utils.findRequiredViewAsType(source, 2131296884, "field 'no_data_ll'", LinearLayout.class);
  }
  
  public void unbind()
  {
    ReceiveListFragment boundTarget = this.target;
    // A null target means unbind already ran, which leads to the exception below.
    if (boundTarget != null)
    {
      this.target = null;
      boundTarget.recyclerView = null;
      boundTarget.no_data_ll = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}

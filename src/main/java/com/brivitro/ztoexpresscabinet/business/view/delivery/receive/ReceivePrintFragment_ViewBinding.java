/*
 * Connects ReceivePrintFragment's three display fields to views of its inflated layout, and routes
 * clicks on reopen_tv, next_tide_tv and next_ok_tv to its click method. unbind reverses this and
 * may run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class ReceivePrintFragment_ViewBinding implements Unbinder {
    private ReceivePrintFragment target;

    /**
     * Kept only so unbind can remove the click listeners, since these buttons have no field in the
     * fragment.
     */
    private View viewReopen;
    private View viewNextTide;
    private View viewNextOk;

    public ReceivePrintFragment_ViewBinding(final ReceivePrintFragment target, View source) {
        this.target = target;

        View view;
        target.ercode_view = Utils.findRequiredViewAsType(source, R.id.ercode_view, "field 'ercode_view'", ImageView.class);
        target.order_tv = Utils.findRequiredViewAsType(source, R.id.order_tv, "field 'order_tv'", TextView.class);
        target.sender_tv = Utils.findRequiredViewAsType(source, R.id.sender_tv, "field 'sender_tv'", TextView.class);
        // A missing id makes the lookup throw, and the message names the click method the view was
        // needed for.
        view = Utils.findRequiredView(source, R.id.reopen_tv, "method 'click'");
        viewReopen = view;
        // Rapid repeat clicks are debounced before they reach click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_tide_tv, "method 'click'");
        viewNextTide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.next_ok_tv, "method 'click'");
        viewNextOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    public void unbind() {
        ReceivePrintFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields and detaches the listeners so the released layout is no longer
        // reachable through the fragment.
        target.ercode_view = null;
        target.order_tv = null;
        target.sender_tv = null;

        this.viewReopen.setOnClickListener(null);
        this.viewReopen = null;
        this.viewNextTide.setOnClickListener(null);
        this.viewNextTide = null;
        this.viewNextOk.setOnClickListener(null);
        this.viewNextOk = null;
    }
}

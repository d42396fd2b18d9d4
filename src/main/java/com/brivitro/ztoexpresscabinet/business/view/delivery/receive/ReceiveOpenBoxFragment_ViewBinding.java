/*
 * Connects ReceiveOpenBoxFragment's bound fields to views of its inflated layout, and routes
 * clicks on receive_out_tv, openbox_retry_tv and return_main_tv to its click method. The
 * constructor needs the layout already inflated, because every lookup requires its view to exist.
 * unbind undoes this and can run only once.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class ReceiveOpenBoxFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private ReceiveOpenBoxFragment target;

    /**
     * The three clickable views are kept so that unbind can remove their listeners.
     */
    private View viewReceiveOut;
    private View viewOpenboxRetry;
    private View viewReturnMain;

    public ReceiveOpenBoxFragment_ViewBinding(final ReceiveOpenBoxFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes the lookup throw, with the quoted field
        // named in the message.
        target.receive_status_imv = Utils.findRequiredViewAsType(source, R.id.receive_status_imv, "field 'receive_status_imv'", ImageView.class);
        target.receive_end_status_tv = Utils.findRequiredViewAsType(source, R.id.receive_end_status_tv, "field 'receive_end_status_tv'", TextView.class);
        target.openbox_ok_ll = Utils.findRequiredViewAsType(source, R.id.openbox_ok_ll, "field 'openbox_ok_ll'", LinearLayout.class);
        target.receive_end_boxno_tv = Utils.findRequiredViewAsType(source, R.id.receive_end_boxno_tv, "field 'receive_end_boxno_tv'", TextView.class);
        target.openbox_fail_ll = Utils.findRequiredViewAsType(source, R.id.openbox_fail_ll, "field 'openbox_fail_ll'", LinearLayout.class);
        // Each clickable view is looked up once and then used both as a field and as a click
        // source.
        view = Utils.findRequiredView(source, R.id.receive_out_tv, "field 'receive_out_tv' and method 'click'");
        target.receive_out_tv = Utils.castView(view, R.id.receive_out_tv, "field 'receive_out_tv'", TextView.class);
        viewReceiveOut = view;
        // The debouncing listener suppresses near-simultaneous repeat clicks before they reach
        // click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.openbox_retry_tv, "field 'openbox_retry_tv' and method 'click'");
        target.openbox_retry_tv = Utils.castView(view, R.id.openbox_retry_tv, "field 'openbox_retry_tv'", TextView.class);
        viewOpenboxRetry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.return_main_tv, "field 'return_main_tv' and method 'click'");
        target.return_main_tv = Utils.castView(view, R.id.return_main_tv, "field 'return_main_tv'", TextView.class);
        viewReturnMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    public void unbind() {
        ReceiveOpenBoxFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a released layout.
        target.receive_status_imv = null;
        target.receive_end_status_tv = null;
        target.openbox_ok_ll = null;
        target.receive_end_boxno_tv = null;
        target.openbox_fail_ll = null;
        target.receive_out_tv = null;
        target.openbox_retry_tv = null;
        target.return_main_tv = null;

        // With the listeners removed, the views no longer call into the fragment.
        this.viewReceiveOut.setOnClickListener(null);
        this.viewReceiveOut = null;
        this.viewOpenboxRetry.setOnClickListener(null);
        this.viewOpenboxRetry = null;
        this.viewReturnMain.setOnClickListener(null);
        this.viewReturnMain = null;
    }
}

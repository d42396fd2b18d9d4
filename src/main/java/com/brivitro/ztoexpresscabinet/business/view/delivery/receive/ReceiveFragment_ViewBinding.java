/*
 * Binds the views of ReceiveFragment's layout into its fields and routes clicks on back_tv to its
 * onClick. The constructor looks up every view by id and fails if one is missing or has the wrong
 * type. unbind reverses this: it clears each field, removes the click listener and rejects a
 * second call.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class ReceiveFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private ReceiveFragment target;

    /**
     * Kept only so unbind can remove the listener set on it.
     */
    private View viewBackTv;

    public ReceiveFragment_ViewBinding(final ReceiveFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting this description, if the id is absent from the source
        // tree; the description names both the field and the method that depend on the view.
        view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'onClick'");
        target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
        viewBackTv = view;
        // DebouncingOnClickListener filters clicks that arrive in quick succession, which keeps
        // one tap on back from moving the flow twice, for example from step 2 to step 1 and then
        // out of the pickup flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remaining views get no listeners; the text views are checked and cast to TextView.
        target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);
        target.mail_step1_tv = Utils.findRequiredViewAsType(source, R.id.mail_step1_tv, "field 'mail_step1_tv'", TextView.class);
        target.mail_step2_tv = Utils.findRequiredViewAsType(source, R.id.mail_step2_tv, "field 'mail_step2_tv'", TextView.class);
        target.mail_step3_tv = Utils.findRequiredViewAsType(source, R.id.mail_step3_tv, "field 'mail_step3_tv'", TextView.class);
        target.mail_step4_tv = Utils.findRequiredViewAsType(source, R.id.mail_step4_tv, "field 'mail_step4_tv'", TextView.class);
        target.mail_step1_view = Utils.findRequiredViewAsType(source, R.id.mail_step1_view, "field 'mail_step1_view'", TextView.class);
        target.mail_step2_view = Utils.findRequiredViewAsType(source, R.id.mail_step2_view, "field 'mail_step2_view'", TextView.class);
        target.mail_step3_view = Utils.findRequiredViewAsType(source, R.id.mail_step3_view, "field 'mail_step3_view'", TextView.class);
        target.mail_step4_view = Utils.findRequiredViewAsType(source, R.id.mail_step4_view, "field 'mail_step4_view'", TextView.class);
        // Connector lines are only read for their background, so they are bound as plain View
        // without a type check.
        target.mail_step1_view_left = Utils.findRequiredView(source, R.id.mail_step1_view_left, "field 'mail_step1_view_left'");
        target.mail_step2_view_left = Utils.findRequiredView(source, R.id.mail_step2_view_left, "field 'mail_step2_view_left'");
        target.mail_step3_view_left = Utils.findRequiredView(source, R.id.mail_step3_view_left, "field 'mail_step3_view_left'");
        target.mail_step4_view_left = Utils.findRequiredView(source, R.id.mail_step4_view_left, "field 'mail_step4_view_left'");
        target.mail_step1_view_right = Utils.findRequiredView(source, R.id.mail_step1_view_right, "field 'mail_step1_view_right'");
        target.mail_step2_view_right = Utils.findRequiredView(source, R.id.mail_step2_view_right, "field 'mail_step2_view_right'");
        target.mail_step3_view_right = Utils.findRequiredView(source, R.id.mail_step3_view_right, "field 'mail_step3_view_right'");
        target.mail_step4_view_right = Utils.findRequiredView(source, R.id.mail_step4_view_right, "field 'mail_step4_view_right'");
    }

    @Override
    public void unbind() {
        ReceiveFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the fragment's references to the view tree.
        target.back_tv = null;
        target.get_express_tv = null;
        target.time_tv = null;
        target.mail_step1_tv = null;
        target.mail_step2_tv = null;
        target.mail_step3_tv = null;
        target.mail_step4_tv = null;
        target.mail_step1_view = null;
        target.mail_step2_view = null;
        target.mail_step3_view = null;
        target.mail_step4_view = null;
        target.mail_step1_view_left = null;
        target.mail_step2_view_left = null;
        target.mail_step3_view_left = null;
        target.mail_step4_view_left = null;
        target.mail_step1_view_right = null;
        target.mail_step2_view_right = null;
        target.mail_step3_view_right = null;
        target.mail_step4_view_right = null;

        // Removing the listener stops the view from holding this binding and, through it, the
        // fragment.
        viewBackTv.setOnClickListener(null);
        viewBackTv = null;
    }
}

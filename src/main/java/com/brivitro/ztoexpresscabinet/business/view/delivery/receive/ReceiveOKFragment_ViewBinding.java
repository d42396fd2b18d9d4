/*
 * Attaches ReceiveOKFragment.click to its two button views and detaches it again in unbind. The
 * fragment has no bound fields, so the binding keeps the two views only to clear their listeners.
 * target serves as the flag that rejects a second unbind.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery.receive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

//取件感谢页
public class ReceiveOKFragment_ViewBinding implements Unbinder {
    private ReceiveOKFragment target;

    private View viewHome;
    private View viewContinue;

    public ReceiveOKFragment_ViewBinding(final ReceiveOKFragment target, View source) {
        this.target = target;

        View view;
        // Both lookups throw if the id is missing; both listeners call the same click method,
        // which then switches on the view's id.
        view = Utils.findRequiredView(source, R.id.homeView, "method 'click'");
        viewHome = view;
        // The debouncing listener filters clicks in quick succession, so one tap does not start
        // two navigations.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.continueView, "method 'click'");
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call, since target is already null; the fragment has no fields to
        // clear, so only the listeners are removed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewHome.setOnClickListener(null);
        viewHome = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}

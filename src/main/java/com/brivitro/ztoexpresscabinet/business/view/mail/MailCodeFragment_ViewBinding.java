/*
 * Binds MailCodeFragment's three views from an inflated layout and sends sure_tv clicks to its
 * onClick; unbind undoes both.
 */
package com.brivitro.ztoexpresscabinet.business.view.mail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.view.edittext.ClearableEditText;

public class MailCodeFragment_ViewBinding implements Unbinder {
    private MailCodeFragment target;
    private View sureTvView;

    /**
     * Each lookup uses the Utils.findRequired helpers, which throw if the id is missing from
     * source or has the wrong view type.
     */
    public MailCodeFragment_ViewBinding(final MailCodeFragment target, View source) {
        this.target = target;
        target.qrCode_imv = Utils.findRequiredViewAsType(source, R.id.qrCode_imv, "field 'qrCode_imv'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.sure_tv,
                "field 'sure_tv' and method 'onClick'");
        target.sure_tv = Utils.castView(view, R.id.sure_tv, "field 'sure_tv'",
                TextView.class);
        // sure_tv is kept here so unbind can remove its listener after the fragment's field is
        // cleared.
        this.sureTvView = view;
        // Clicks, including the fragment's own performClick calls, go through
        // DebouncingOnClickListener before reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mailcode_et = Utils.findRequiredViewAsType(source, R.id.mailcode_et, "field 'mailcode_et'", ClearableEditText.class);
    }

    @Override
    public void unbind() {
        MailCodeFragment target = this.target;
        // A second unbind returns here, since target is cleared on the first.
        if (target == null) {
            return;
        }
        this.target = null;
        target.qrCode_imv = null;
        target.sure_tv = null;
        target.mailcode_et = null;
        if (sureTvView != null) {
            sureTvView.setOnClickListener(null);
            sureTvView = null;
        }
    }
}

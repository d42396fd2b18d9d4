/*
 * Binds MainFragment's ads_imv to the required view with that id and clears it in unbind, which
 * throws if called twice.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MainFragment_ViewBinding implements Unbinder {
    private MainFragment target;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;

        // Throws if the layout has no ads_imv or that view is not an ImageView.
        target.ads_imv = Utils.findRequiredViewAsType(source, R.id.ads_imv, "field 'ads_imv'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ads_imv = null;
    }
}

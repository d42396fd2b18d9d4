/*
 * Connects MainActivity's view fields to views found by id in the source view. Clicks on
 * add_device_imv and tv_cabinet_setting go to MainActivity.click through debounced listeners. Any
 * missing or mistyped required view makes the constructor throw. unbind nulls the activity's
 * fields and removes both listeners, and throws if called a second time.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the click listeners. tv_cabinet_setting has no activity
     * field, so this is its only reference.
     */
    private View cabinetSettingView;
    private View addDeviceView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        target.top_code_tv = Utils.findRequiredViewAsType(source, R.id.top_code_tv, "field 'top_code_tv'", TextView.class);
        target.top_addr_tv = Utils.findRequiredViewAsType(source, R.id.top_addr_tv, "field 'top_addr_tv'", TextView.class);
        target.top_time_tc = Utils.findRequiredViewAsType(source, R.id.top_time_tc, "field 'top_time_tc'", TextClock.class);
        target.support_mobile_tv = Utils.findRequiredViewAsType(source, R.id.support_mobile_tv, "field 'support_mobile_tv'", TextView.class);
        target.top_ll = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'top_ll'", LinearLayout.class);
        // touchView is bound as a plain View, with no type check.
        target.touchView = Utils.findRequiredView(source, R.id.touch_view, "field 'touchView'");
        View view;
        view = Utils.findRequiredView(source, R.id.add_device_imv, "field 'add_device_imv' and method 'click'");
        target.add_device_imv = Utils.castView(view, R.id.add_device_imv, "field 'add_device_imv'", ImageView.class);
        addDeviceView = view;
        // Debounced, so rapid repeated taps do not call click more than once in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.wifi_imv = Utils.findRequiredViewAsType(source, R.id.wifi_imv, "field 'wifi_imv'", ImageView.class);
        target.photo_surfaceview = Utils.findRequiredViewAsType(source, R.id.photo_surfaceview, "field 'photo_surfaceview'", SurfaceView.class);
        target.bottom_rl = Utils.findRequiredViewAsType(source, R.id.bottom_rl, "field 'bottom_rl'", RelativeLayout.class);
        target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);

        // Looked up for its click only.
        view = Utils.findRequiredView(source, R.id.tv_cabinet_setting, "method 'click'");
        cabinetSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.top_code_tv = null;
        target.top_addr_tv = null;
        target.top_time_tc = null;
        target.support_mobile_tv = null;
        target.top_ll = null;
        target.touchView = null;
        target.add_device_imv = null;
        target.wifi_imv = null;
        target.photo_surfaceview = null;
        target.bottom_rl = null;
        target.version_tv = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listener classes.
        cabinetSettingView.setOnClickListener(null);
        cabinetSettingView = null;
        addDeviceView.setOnClickListener(null);
        addDeviceView = null;
    }
}

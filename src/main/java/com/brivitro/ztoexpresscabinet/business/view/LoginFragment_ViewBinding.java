/*
 * Connects LoginFragment's view fields to views found by id in the source view, and routes clicks
 * on six of them to LoginFragment.click through debounced listeners. The constructor does every
 * lookup at once and throws at the first missing or mistyped required view. unbind undoes this by
 * clearing the fragment's fields and removing the listeners. It may run only once, because it
 * nulls the target first and a second call throws.
 */
package com.brivitro.ztoexpresscabinet.business.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivitro.ztoexpresscabinet.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can clear the fragment's fields; null once unbind has run.
     */
    private LoginFragment target;

    /**
     * These view references exist only so unbind can remove their click listeners.
     */
    private View erCodeView;
    private View backView;

    private View loginView;
    private View networkTestView;

    /**
     * forgot_password_tv and register_tv have no field in the fragment, so these references are
     * the only way unbind can reach them.
     */
    private View forgotPasswordView;

    private View registerView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with the given description if the id is missing. castView then
        // checks that the view is an ImageView before the field is set.
        view = Utils.findRequiredView(source, R.id.er_code_imv, "field 'er_code_imv' and method 'click'");
        target.er_code_imv = Utils.castView(view, R.id.er_code_imv, "field 'er_code_imv'", ImageView.class);
        erCodeView = view;
        // The debouncing listener ignores a click that follows another too quickly, so a rapid
        // double tap does not run click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.back_tv, "field 'back_tv' and method 'click'");
        target.back_tv = Utils.castView(view, R.id.back_tv, "field 'back_tv'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // These views take no clicks, so one call finds them and checks their type.
        target.get_express_tv = Utils.findRequiredViewAsType(source, R.id.get_express_tv, "field 'get_express_tv'", TextView.class);
        target.time_tv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'time_tv'", TextView.class);

        target.account_et = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'account_et'", EditText.class);
        target.password_et = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'password_et'", EditText.class);

        view = Utils.findRequiredView(source, R.id.login_tv, "field 'login_tv' and method 'click'");
        target.login_tv = Utils.castView(view, R.id.login_tv, "field 'login_tv'", TextView.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.network_test_tv, "field 'network_test_tv' and method 'click'");
        target.network_test_tv = Utils.castView(view, R.id.network_test_tv, "field 'network_test_tv'", TextView.class);
        networkTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Bound for its click only; the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.forgot_password_tv, "method 'click'");
        forgotPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.register_tv, "method 'click'");
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.er_code_imv = null;
        target.back_tv = null;
        target.get_express_tv = null;

        target.time_tv = null;
        target.account_et = null;
        target.password_et = null;
        target.login_tv = null;
        target.network_test_tv = null;

        // Removing the listeners stops the views from keeping the fragment reachable through the
        // anonymous listener classes.
        erCodeView.setOnClickListener(null);
        erCodeView = null;
        backView.setOnClickListener(null);
        backView = null;

        loginView.setOnClickListener(null);
        loginView = null;
        networkTestView.setOnClickListener(null);
        networkTestView = null;
        forgotPasswordView.setOnClickListener(null);
        forgotPasswordView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}

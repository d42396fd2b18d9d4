/*
 * Dialog fragment whose look and behavior come from a DialogController. Builder collects settings
 * into DialogController.Params, buildDialog copies them into a fresh dialog's controller, and
 * show() attaches the dialog to the activity's support FragmentManager. The fragment lifecycle
 * then reads the controller: onCreate applies the style, onCreateDialog removes the title and
 * blocks Back when the dialog is not cancelable, onViewCreated applies cancel rules, the button
 * bar and child binding, and onStart sizes and places the window. onDestroy clears the controller,
 * so nothing may use it after that.
 */
package com.brivitro.framework.zdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

public class ZtpDialog extends BaseDialogFragment implements DialogHandle {

    private DialogController helper;
    /**
     * Per-instance tag built from a new object's hash. It is used both to add this fragment and to
     * look up an earlier fragment with the same tag.
     */
    private final String dialogTag = String.valueOf(new Object().hashCode());

    /**
     * 使用 Builder安全创建，请勿直接构造
     */
    public ZtpDialog() {
        // The controller exists from construction, so Builder can fill it before any lifecycle
        // callback reads it.
        helper = new DialogController(this);
    }

    @Override
    public View createContentView() {
        // The content view is whatever the controller builds; onViewCreated later binds child
        // views on it.
        return helper.getDialogView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A style of 0 or less keeps the default DialogFragment style.
        if (helper.style > 0) {
            setStyle(STYLE_NORMAL, helper.style);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // Window features must be requested before content is set on the dialog, which is why this
        // runs here.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            // Color 0 is fully transparent, so only the content view's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the Back press. This happens only on key-down and only
                // while cancelable is false, so when cancelable is true Back dismisses the dialog
                // as usual.
                return keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && !helper.cancelable;
            }
        });

        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        // Both cancel rules come from the controller; touching outside is governed separately from
        // the Back handling set in onCreateDialog.
        dialog.setCancelable(helper.cancelable);
        dialog.setCanceledOnTouchOutside(helper.canceledOnTouchOutside);

        helper.updateButtonBar();

        // Optional hook that lets the caller find and wire up child views of the content view.
        if (null != helper.bindChildViewListener) {
            helper.bindChildViewListener.onBindChildView(this, getContentView());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();

        if (window != null) {
            // Makes the window transparent again at each start, alongside the same setting in
            // onCreateDialog.
            window.setBackgroundDrawable(new ColorDrawable(0));

            // Like the style, the animation applies only for a positive resource id.
            if (helper.animationRes > 0) {
                window.setWindowAnimations(helper.animationRes);
            }

            // Width, height, dim and gravity from the controller replace the window's layout
            // values, and setAttributes is needed for them to take effect.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = helper.width;
            params.height = helper.height;
            params.dimAmount = helper.dimAmount;
            params.gravity = helper.gravity;

            window.setAttributes(params);

        }
    }

    @Override
    public void onDestroy() {
        // Fires only if onDestroyView has not already fired it, because that method clears the
        // listener after calling it.
        if (null != helper.dismissListener) {
            helper.dismissListener.onDismiss(this);
        }

        // helper is null from here on, so no later lifecycle code may read it.
        helper = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Fires the dismissal once and then clears the listener, so the check in onDestroy that
        // follows does not fire it a second time.
        if (null != helper.dismissListener) {
            helper.dismissListener.onDismiss(this);
            helper.dismissListener = null;
        }
        super.onDestroyView();
    }

    /**
     * 防止弹窗重叠，移动之前弹窗
     */
    private void showDialog(FragmentManager fm) {
        // The transaction is committed only when a fragment with this dialog's tag is found and
        // removed; otherwise it is left unused. Allowing state loss lets the removal go through
        // even after the activity has saved its state.
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(dialogTag);
        if (prev != null) {
            ft.remove(prev);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 某些特殊情况下可能无法显示弹窗，使用反射增强稳定性
     */
    private void showSafely(FragmentManager fm) {
        try {
            // Sets DialogFragment's private shown flags by reflection, the same flags show() sets.
            // The fragment is then added with commitAllowingStateLoss, so it can attach even after
            // state has been saved.
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(ZtpDialog.this, false);

            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(ZtpDialog.this, true);

            FragmentTransaction ft = fm.beginTransaction();
            ft.add(ZtpDialog.this, dialogTag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            // If the fields cannot be reached, this falls back to the normal show(), which commits
            // without allowing state loss.
            show(fm, dialogTag);
        }
        // Reached only when one of the two paths completed without throwing.
        if (null != helper.showListener) {
            helper.showListener.onShow(ZtpDialog.this);
        }
    }

    /**
     * Collects settings into a DialogController.Params tied to the given activity. Each setter
     * returns the builder so calls can be chained, and show() builds and attaches the dialog.
     */
    public static class Builder {
        private final DialogController.Params params;

        public Builder(Context context) {
            // Fails at once for any other context, because show() casts the context to
            // AppCompatActivity to get its support FragmentManager.
            if (!(context instanceof AppCompatActivity)) {
                throw new IllegalArgumentException("Context must be AppCompatActivity");
            }

            params = new DialogController.Params(context);
        }

        public Builder title(CharSequence title) {
            params.title = title;
            return this;
        }

        public Builder message(CharSequence message) {
            params.message = message;
            return this;
        }

        public Builder positiveButton(CharSequence text, OnButtonClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        public Builder negativeButton(CharSequence text, OnButtonClickListener listener) {
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * List items, with a listener for clicks on their child views.
         */
        public Builder items(CharSequence[] items, OnItemChildClickListener listener) {
            params.items = items;
            params.onItemChildClickListener = listener;
            return this;
        }

        /**
         * Custom layout resource for the dialog content.
         */
        public Builder layoutId(int layoutRes) {
            params.layoutRes = layoutRes;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            params.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Dim level behind the dialog, copied into the window's dimAmount in onStart.
         */
        public Builder dimAmount(float dimArmount) {
            params.dimAmount = dimArmount;
            return this;
        }

        /**
         * Size setting, stored as widthType in the params.
         */
        public Builder dialogSize(ZTPDialogSizeType size) {
            params.widthType = size;
            return this;
        }

        public Builder bindChildView(OnBindChildViewListener onBindChildViewListener) {
            params.bindChildViewListener = onBindChildViewListener;
            return this;
        }

        public ZtpDialog show() {
            ZtpDialog dialog = buildDialog();
            Activity activity = (Activity) params.context;

            boolean flag;
            // isDestroyed exists only from API 17, so older devices check only isFinishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                flag = activity.isFinishing() || activity.isDestroyed();
            } else {
                flag = activity.isFinishing();
            }

            // For a finishing or destroyed activity the built dialog is returned without being
            // shown, so callers always get a non-null dialog.
            if (flag) {
                return dialog;
            }

            FragmentManager fm = ((AppCompatActivity) params.context).getSupportFragmentManager();

            // Any previous copy is removed first and then the dialog is added, with both
            // transactions going to the same manager in that order.
            dialog.showDialog(fm);
            dialog.showSafely(fm);

            return dialog;
        }

        private ZtpDialog buildDialog() {
            ZtpDialog dialog = new ZtpDialog();
            // Copies every builder setting into the new dialog's controller before it is attached,
            // so the lifecycle callbacks see the final values.
            params.apply(dialog.helper);

            return dialog;
        }
    }
}

/*
 * DialogFragment base whose view comes from the subclass's createContentView(). The view is kept
 * so subclasses can reach it later through getContentView().
 */
package com.brivitro.framework.zdialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

abstract class BaseDialogFragment extends DialogFragment {
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = createContentView();
        return contentView;
    }

    public abstract View createContentView();

    /**
     * Null until onCreateView has run.
     */
    protected View getContentView() {
        return contentView;
    }
}

/*
 * Base for the photo picker's fragments: it inflates the layout a subclass names and binds the
 * activity-scoped PhotoSelectViewModel, so sibling fragments and the host activity share one set
 * of LiveData. Once the view exists it runs four setup hooks in a fixed order.
 */
package com.brivitro.framework.photo.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

/**
 * Fragment基类
 */
abstract class BasePhotoFragment extends Fragment {
    protected View rootView;
    protected FragmentActivity activity;
    protected PhotoSelectViewModel viewModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        // Scoped to the activity, not the fragment, so every fragment of the same activity gets
        // the same ViewModel instance.
        viewModel = ViewModelProviders.of(activity).get(PhotoSelectViewModel.class);
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: observers are registered before loadData runs, so values it sets reach
        // them.
        initBeforeView();
        initView();
        observeData();
        loadData();
    }

    protected abstract int getLayoutId();

    protected void initBeforeView() {
    }

    protected abstract void initView();

    protected void observeData() {
    }

    protected void loadData() {

    }

    /**
     * Adds the fragment over the container's current content instead of swapping it out, and
     * records it on the back stack so Back pops it.
     */
    protected void replaceFragment(int layoutResId, Fragment fragment) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(layoutResId, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}

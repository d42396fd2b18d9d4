/*
 * Hosts the picker: it creates the shared PhotoSelectViewModel, seeds the original-image flag with
 * false, adds the grid fragment on first creation and reacts to clickPosition. A tapped position
 * either returns that single file through the result callback and closes, or, in multi-select,
 * stacks a preview fragment opened at that position. Closing resets the shared selector on every
 * path.
 */
package com.brivitro.framework.photo.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.brivitro.framework.photo.PhotoIds;
import com.brivitro.framework.photo.PhotoLayouts;
import com.brivitro.framework.photo.PhotoSelector;
import com.brivitro.framework.photo.AnimRes;
import com.brivitro.framework.photo.data.MediaFile;
import com.brivitro.framework.photo.listener.SelectResultCallback;
import com.brivitro.framework.photo.util.ViewUtil;
import com.brivitro.framework.photo.type.ImageSwitchType;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectActivity extends AppCompatActivity {

    private PhotoSelectViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PhotoLayouts.activityPhotoSelect);
        ViewUtil.initStatusBar(this);

        viewModel = ViewModelProviders.of(this).get(PhotoSelectViewModel.class);
        // Set before the grid fragment observes it; this also runs on recreation, so a retained
        // true goes back to false.
        viewModel.artworkChecked.setValue(false);

        // After recreation the FragmentManager restores the grid itself; adding it again would
        // stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(PhotoIds.fragmentContainer, new PhotoGridFragment()).commit();
        }


        observeItemClick();
    }

    private void observeItemClick() {
        // A value already held by the retained ViewModel is redelivered on observe; it is not a new click.
        final boolean[] skipStoredValue = {viewModel.clickPosition.getValue() != null};
        viewModel.clickPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // For example, after rotation with position 4 still stored, the first callback
                // only clears this flag, so the preview is not reopened.
                if (skipStoredValue[0]) {
                    skipStoredValue[0] = false;
                    return;
                }
                // 防止空指针
                List<MediaFile> mediaFileList = viewModel.allMediaFiles.getValue();
                // For example, a position of 7 against 5 files ends here.
                if (mediaFileList == null || mediaFileList.size() <= position) {
                    return;
                }
                MediaFile mediaFile = viewModel.allMediaFiles.getValue().get(position);

                if (PhotoSelector.getInstance().getSelectOptions().getSwitchType() == ImageSwitchType.SINGLE) {
                    // 单图直接返回
                    SelectResultCallback callback = PhotoSelector.getInstance().getSelectOptions().getResultCallback();
                    if (callback != null) {
                        List<String> result = new ArrayList<>();
                        result.add(mediaFile.path);
                        Boolean artworkChecked = viewModel.artworkChecked.getValue();
                        // A null flag counts as not original.
                        callback.onResult(result, artworkChecked != null ? artworkChecked.booleanValue() : false);
                    }
                    finish();

                } else {
                    // 多图显示预览大图
                    replaceFragment(PhotoPreFragment.newInstance(position, true));
                }
            }
        });
    }

    /**
     * Adds on top of the grid and records the step on the back stack, so Back returns to the grid
     * with its state kept.
     */
    private void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(PhotoIds.fragmentContainer, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void finish() {
        // Resetting here means every way out of the picker, including the single-select return,
        // clears the selector's shared state; the exit plays no enter animation, only the reenter
        // one.
        super.finish();
        PhotoSelector.getInstance().reset();
        overridePendingTransition(0, AnimRes.reenterAnim);
    }
}

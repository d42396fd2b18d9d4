package com.brivitro.framework.imageviewer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ImageViewerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Items and key come from the shared manager and must be set before launch. An activity
        // re-created by the system finds them cleared by the old viewer's onDestroy, so it closes.
        if (ImageViewerManager.getInstance().getItems() == null) {
            finish();
            return;
        }
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        imageViewerFragment.show(getSupportFragmentManager(), ImageViewerManager.getInstance().getItems(), ImageViewerManager.getInstance().getInitKey());
    }
}

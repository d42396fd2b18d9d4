package com.brivitro.framework.imageviewer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ImageViewerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageViewerFragment imageViewerFragment = new ImageViewerFragment();
        // Items and key come from the shared manager; they must be set before launch, since show()
        // iterates the list and a null list throws.
        imageViewerFragment.show(getSupportFragmentManager(), ImageViewerManager.getInstance().getItems(), ImageViewerManager.getInstance().getInitKey());
    }
}

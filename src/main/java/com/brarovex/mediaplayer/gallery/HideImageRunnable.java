/*
 * Hides the given view and puts the activity's current image view back to FIT_CENTER scaling,
 * replacing the MATRIX scale type the zoom listener sets when a pinch starts.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

class HideImageRunnable implements Runnable {
    
    final ImageViewerActivity activity;
    
    private final ImageView imageView;
    
    HideImageRunnable(ImageViewerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    
    @Override
    public void run() {
        imageView.setVisibility(View.GONE);
        activity.imageView.setScaleType(ScaleType.FIT_CENTER);
    }
}

package com.brarovex.mediaplayer.gallery;

import android.view.View;

class InvalidDialogOkListener implements View.OnClickListener {
    
    final ImageViewerActivity activity;
    
    InvalidDialogOkListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Reacts only to the OK button, matched by identity or by its "btnInvalidOk" tag. It
        // shares before closing dialog -3.
        if (v == activity.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
            activity.shareCurrent();
            activity.dismissDialog(-3);
        }
    }
}

package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class InvalidDialogOkListener implements View.OnClickListener {
    
    final ImageViewerActivity activity;
    
    InvalidDialogOkListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // Reacts only to the OK button, matched by identity or by its "btnInvalidOk" tag. It
        // shares before closing the info dialog.
        if (v == activity.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
            activity.shareCurrent();
            activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
        }
    }
}

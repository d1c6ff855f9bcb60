package com.brarovex.mediaplayer.gallery;

import android.view.View;

class InvalidDialogDismissListener implements View.OnClickListener {

    final ImageViewerActivity activity;

    InvalidDialogDismissListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same OK-button match, but closes dialog -3 before calling shareOrDownload.
        if (v == activity.btnInvalidOk
                || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
            activity.dismissDialog(-3);
            activity.shareOrDownload();
        }
    }
}

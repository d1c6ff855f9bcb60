/*
 * Handles clicks on the OK button of the activity's info dialog, matched by identity with
 * btnInvalidOk or by its "btnInvalidOk" tag. Any other view is ignored.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class InvalidDialogDismissListener implements View.OnClickListener {

    final ImageViewerActivity activity;

    InvalidDialogDismissListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same OK-button match, but closes the info dialog before calling shareOrDownload.
        if (v == activity.btnInvalidOk
                || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
            activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
            activity.shareOrDownload();
        }
    }
}

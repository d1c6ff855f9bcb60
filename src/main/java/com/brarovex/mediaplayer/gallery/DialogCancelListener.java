/*
 * Closes the dialog by cancelling it when any of its buttons is clicked, whatever the which value
 * is.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    
    final ImageViewerActivity activity;
    
    DialogCancelListener(ImageViewerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}

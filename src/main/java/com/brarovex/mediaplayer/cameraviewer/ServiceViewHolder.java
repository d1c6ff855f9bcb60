/*
 * Holds one row's logo, setting button and name views; all three start null until they are
 * assigned.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row's child views so recycled rows skip the findViewById calls.
 */
class ServiceViewHolder {
    public ImageView logo = null;
    public ImageView settingButton = null;
    public TextView nameText = null;
}

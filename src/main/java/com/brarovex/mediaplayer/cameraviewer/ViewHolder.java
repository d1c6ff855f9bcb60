/*
 * Groups what one list row needs: its position, its MessageRecord, a label, and the row's image
 * view and three text views.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.network.MessageRecord;

class ViewHolder
{
    int position;
    MessageRecord entry;
    String label;
    TextView tertiaryView;
    ImageView imageView;
    TextView primaryView;
    TextView secondaryView;
}

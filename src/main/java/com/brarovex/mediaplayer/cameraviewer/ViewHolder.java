package com.brarovex.mediaplayer.cameraviewer;

import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.network.FileRecord;

class ViewHolder
{
    int position;
    FileRecord entry;
    String label;
    TextView tertiaryView;
    ImageView imageView;
    TextView primaryView;
    TextView secondaryView;
}

/*
 * Caches a list row's title, subtitle and checkbox views between binds.
 */
package com.brarovex.mediaplayer;

import android.widget.CheckBox;
import android.widget.TextView;

class ViewHolder {
    TextView title, subtitle;
    CheckBox checkBox;
}

/*
 * Gives the list adapters a shared call after a row is filled; bind changes nothing.
 */
package com.brarovex.mediaplayer.task;

import android.content.Context;
import android.view.View;

/**
 * Last step of the list adapters' getView. The rows keep the fonts of their layouts, so there is
 * nothing to apply.
 */
public class ViewBinder {
    public static void bind(View row, Context context) {
    }
}

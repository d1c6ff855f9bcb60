/*
 * Pairs a bitmap with its pixel width, read once when the holder is built, as the value type that
 * BitmapLruCache stores and measures.
 */
package com.brarovex.mediaplayer.task;

import android.graphics.Bitmap;

/**
 * BitmapHolder wraps a bitmap to be stored in the cache.
 *
 */
public class BitmapHolder {
    public int width;
    public Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.width = bitmap.getWidth();
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        // Object's hash code in hex, so a holder whose hash is 255 prints as "ff".
        return Integer.toHexString(hashCode());
    }

}

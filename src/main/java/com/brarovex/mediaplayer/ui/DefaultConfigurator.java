/*
 * Fallback Configurator: setAlpha does nothing, hardware acceleration is reported as false, and
 * the screen size class decides isLargeScreen.
 */
package com.brarovex.mediaplayer.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

public class DefaultConfigurator implements Configurator {
    private final boolean strict;
    private boolean smallScreen;
    private boolean largeScreen;

    public DefaultConfigurator(Context ctx, boolean strict) {
        this.strict = strict;
        // The screen counts as large only when its size class is none of small, normal or large,
        // for example xlarge or undefined. So the LARGE class still yields false.
        switch (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                largeScreen = false;
                break;
            default:
                largeScreen = true;
        }
        switch (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                smallScreen = true;
                break;
            default:
                smallScreen = false;
        }
        smallScreen = false;
    }

    /**
     * No-op, so views keep their current alpha on this configurator.
     */
    @Override
    public void setAlpha(View view, float alpha) {
    }

    @Override
    public boolean isLargeScreen() {
        return largeScreen;
    }

    /**
     * Always false here; the Honeycomb subclass asks the view instead.
     */
    @Override
    public boolean isHardwareAccelerated(ImageView imageView) {
        return false;
    }
}

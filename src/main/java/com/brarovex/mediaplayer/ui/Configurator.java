/*
 * Device capability interface for setting view alpha, detecting large screens and checking
 * hardware acceleration.
 */
package com.brarovex.mediaplayer.ui;

import android.view.View;
import android.widget.ImageView;

public interface Configurator {
    void setAlpha(View view, float alpha);

    boolean isLargeScreen();

    boolean isHardwareAccelerated(ImageView imageView);
}

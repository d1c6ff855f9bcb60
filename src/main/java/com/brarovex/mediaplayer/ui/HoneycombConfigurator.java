/*
 * API 11 variant of DefaultConfigurator that passes alpha and hardware-acceleration queries to the
 * View methods and keeps the parent's screen-size result.
 */
package com.brarovex.mediaplayer.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class HoneycombConfigurator extends DefaultConfigurator {
    public HoneycombConfigurator(Context ctx, boolean strict) {
        super(ctx, strict);
    }

    @Override
    @TargetApi(11)
    public void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    @TargetApi(11)
    public boolean isHardwareAccelerated(ImageView imageView) {
        return imageView.isHardwareAccelerated();
    }
}

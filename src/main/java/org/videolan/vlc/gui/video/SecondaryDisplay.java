/*
 * Shows video on a second Display through an Android Presentation that borrows the owning player
 * activity's surface callbacks. The constructor records the owner activity and fetches the shared
 * LibVLC instance. onCreate inflates the remote layout, picks the video surface pixel format from
 * the chroma_format setting and attaches both surfaces to the owner's callbacks, so the activity
 * drives rendering into them.
 */
package org.videolan.vlc.gui.video;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.ViewIds;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;
import org.videolan.libvlc.LibVlcUtil;
import org.videolan.vlc.util.VLCInstance;

/**
 * Presentation showing the video on a secondary display
 */
@TargetApi(17)
final class SecondaryDisplay extends Presentation {
    public final static String TAG = "VLC/SecondaryDisplay";

    private LibVLC mLibVLC;

    SurfaceView mSurface;
    SurfaceHolder mSurfaceHolder;
    FrameLayout mSurfaceFrame;
    SurfaceView mSubtitlesSurface;
    SurfaceHolder mSubtitlesSurfaceHolder;
    final VideoPlayerActivityLive activity;

    public SecondaryDisplay(final VideoPlayerActivityLive activity,Context outerContext, Display display) {
        super(outerContext, display);
        this.activity = activity;
        if (outerContext instanceof Activity)
            setOwnerActivity((Activity) outerContext);
        try {
            // If initialisation fails, mLibVLC stays null; onCreate checks for null before reading
            // the acceleration mode.
            mLibVLC = VLCInstance.getLibVlcInstance();
        } catch (LibVlcException e) {
            Log.d(TAG, "LibVLC initialisation failed");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.player_remote);

        mSurface = (SurfaceView) findViewById(ViewIds.remote_player_surface);
        mSurfaceHolder = mSurface.getHolder();
        mSurfaceFrame = (FrameLayout) findViewById(ViewIds.remote_player_surface_frame);
        String chroma = activity.mSettings.getString("chroma_format", "");
        // YV12 needs Gingerbread or later; on older releases it falls to the last branch, as does
        // the default empty string, giving RGBX_8888, while RV16 maps to RGB_565.
        if (LibVlcUtil.isGingerbreadOrLater() && chroma.equals("YV12")) {
            mSurfaceHolder.setFormat(ImageFormat.YV12);
        } else if (chroma.equals("RV16")) {
            mSurfaceHolder.setFormat(PixelFormat.RGB_565);
        } else {
            mSurfaceHolder.setFormat(PixelFormat.RGBX_8888);
        }

        // getOwnerActivity is null when the constructor's context was not an Activity; an owner of
        // another Activity type makes this cast throw ClassCastException.
        VideoPlayerActivityLive owner = (VideoPlayerActivityLive)getOwnerActivity();
        if (owner == null)
            Log.e(TAG, "Failed to get the VideoPlayerActivity instance, secondary display won't work");
        else {
            mSurfaceHolder.addCallback(owner.mSurfaceCallback);
            mSubtitlesSurface = (SurfaceView) findViewById(ViewIds.remote_subtitles_surface);
            mSubtitlesSurfaceHolder = mSubtitlesSurface.getHolder();
            mSubtitlesSurfaceHolder.setFormat(PixelFormat.RGBA_8888);
            // Media-overlay Z order puts the subtitle surface above the video surface in the same
            // window.
            mSubtitlesSurface.setZOrderMediaOverlay(true);
            mSubtitlesSurfaceHolder.addCallback(owner.mSubtitlesSurfaceCallback);
            // The subtitle surface is made visible only for hardware acceleration mode 2;
            // otherwise it keeps the visibility set in the layout.
            if (mLibVLC != null && mLibVLC.getHardwareAcceleration() == 2)
                mSubtitlesSurface.setVisibility(SurfaceView.VISIBLE);
            Log.i(TAG, "Secondary display created");
        }
    }
}

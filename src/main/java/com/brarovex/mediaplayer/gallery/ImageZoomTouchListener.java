/*
 * Provides drag and pinch zoom for the full-screen image, and uses a tap to toggle the activity's
 * controls. The first pointer starts drag mode; a second pointer more than 10 px away starts zoom
 * mode. Each move rebuilds the matrix from savedMatrix. After every event the matrix is applied to
 * the view, and fitImageToScreen clamps the scale and recentres the image using the current
 * display metrics.
 */
package com.brarovex.mediaplayer.gallery;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomTouchListener implements View.OnTouchListener {
    
    final ImageViewerActivity activity;
    
    public ImageZoomTouchListener(ImageViewerActivity activity) {
        this.activity = activity;
        minScale = 1f;
    }
    
    float downX;
    
    float upX;
    
    /**
     * Smallest allowed scale. It starts at 1 and is recomputed on each fit as the ratio that makes
     * the whole bitmap fit the screen.
     */
    float minScale;
    
    float downY;
    
    float upY;
    
    // 0: none, 1: drag, 2: zoom
    int mode = 0;
    
    /**
     * Snapshot taken at the start of a drag or pinch. Each move restarts from it, so offsets and
     * scales are relative to the gesture start and are not added up event by event.
     */
    Matrix savedMatrix = new Matrix();
    
    Matrix matrix = new Matrix();
    
    PointF downPoint = new PointF();
    
    PointF midPoint = new PointF();
    
    float oldDist = 1f;
    
    /**
     * Straight-line distance between pointers 0 and 1; dx 30 and dy 40 give 50.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }
    
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }
    
    private void fitImageToScreen(ImageView imgView) {
        if (imgView == null)
            return;
        
        float[] values = new float[9];
        
        BitmapDrawable drawable = (BitmapDrawable) imgView.getDrawable();
        if (drawable == null || drawable.getBitmap() == null)
            return;
        
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(activity.metrics);
        // On a 1080x1920 screen with a 2160x1920 bitmap: min(1080/2160, 1920/1920) = 0.5, so the
        // image can shrink until its width fits exactly.
        minScale = Math.min(
                (float) activity.metrics.widthPixels
                        / (float) drawable.getBitmap().getWidth(),
                (float) activity.metrics.heightPixels
                        / (float) drawable.getBitmap().getHeight());
        
        Log.d("Touch", "widthPixels = " + activity.metrics.widthPixels
                + "getBitmap().getWidth() = "
                + drawable.getBitmap().getWidth());
        Log.d("Touch", "heightPixels = " + activity.metrics.heightPixels
                + "getBitmap().getHeight() = "
                + drawable.getBitmap().getHeight());
        Log.d("Touch", "minScaleR = " + minScale);
        // values[0] is the matrix's X scale. Below minScale, the matrix is reset to a pure scale
        // of minScale, which drops any translation. Above 15, it returns to the gesture's start
        // snapshot.
        matrix.getValues(values);
        
        if (values[0] < minScale) {
            matrix.setScale(minScale, minScale);
        }
        
        if (values[0] > 15f) {
            matrix.set(savedMatrix);
        }
        
        centerImage(true, true, imgView);
    }
    
    /**
     * Maps the bitmap bounds through a copy of matrix, then posts a translation. A dimension
     * smaller than the screen is centred; a larger one is shifted so no gap shows at the leading
     * edge.
     */
    protected void centerImage(boolean horizontal, boolean vertical,
            ImageView imgView) {
        if (imgView == null)
            return;
        
        float height;
        float width;
        float deltaX = 0, deltaY = 0;
        
        BitmapDrawable drawable = (BitmapDrawable) imgView.getDrawable();
        if (drawable == null || drawable.getBitmap() == null)
            return;
        
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(activity.metrics);
        
        Matrix m = new Matrix();
        m.set(matrix);
        RectF rect = new RectF(0, 0, drawable.getBitmap().getWidth(),
                drawable.getBitmap().getHeight());
        m.mapRect(rect);
        
        height = rect.height();
        width = rect.width();
        
        if (vertical) {
            int screenHeight = activity.metrics.heightPixels;
            if (height < screenHeight) {
                // With a mapped height of 800, top at 100 and a 1920 screen: deltaY = (1920-800)/2
                // - 100 = 460, which moves the top to 560.
                deltaY = (screenHeight - height) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < screenHeight) {
                deltaY = imgView.getHeight() - rect.bottom;
            }
        }
        
        if (horizontal) {
            int screenWidth = activity.metrics.widthPixels;
            if (width < screenWidth) {
                deltaX = (screenWidth - width) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < screenWidth) {
                deltaX = screenWidth - rect.right;
            }
        }
        
        matrix.postTranslate(deltaX, deltaY);
    }
    
    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {
        ImageView view = (ImageView) touchedView;
        activity.imageView = view;
        Log.d("Touch", "onTouch");
        // ACTION_MASK strips the pointer index bits so that secondary-pointer down and up events
        // match their cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            
            downX = event.getX();
            downY = event.getY();
            
            matrix.set(view.getImageMatrix());
            savedMatrix.set(matrix);
            downPoint.set(event.getX(), event.getY());
            mode = 1;
            break;
        case MotionEvent.ACTION_UP:
            
            upX = event.getX();
            upY = event.getY();
            
            mode = 0;
            // A short movement counts as a tap and toggles the controls
            if (Math.abs(downX - upX) < 6 && Math.abs(downY - upY) < 6) {
                if (!activity.animating && mode == 0) {
                    if (activity.controls.getVisibility() == View.INVISIBLE) {
                        activity.controls.startAnimation(activity.fadeInAnim);
                    } else {
                        activity.controls.startAnimation(activity.fadeOutAnim);
                    }
                }
                
                return true;
            }
            break;
            
        case MotionEvent.ACTION_MOVE:
            
            if (mode == 1) { // drag
                matrix.set(savedMatrix);
                matrix.postTranslate(event.getX() - downPoint.x, event.getY()
                        - downPoint.y);
            } else if (mode == 2) {
                
                float newDist = spacing(event);
                if (newDist > 10f) {
                    matrix.set(savedMatrix);
                    // An oldDist of 100 and a newDist of 150 give a scale of 1.5 around the pinch
                    // midpoint. A newDist of 10 px or less leaves the matrix unchanged.
                    float scale = (newDist / oldDist);
                    matrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    
                    Log.d("Touch", "newDist=" + newDist + " scale=" + scale);
                    
                }
            }
            break;
        
        case MotionEvent.ACTION_POINTER_DOWN:
            // The MATRIX scale type is required for setImageMatrix to take effect on an ImageView.
            view.setScaleType(ImageView.ScaleType.MATRIX);
            oldDist = spacing(event);
            Log.d("Touch", "oldDist=" + oldDist);
            if (oldDist > 10f) {
                savedMatrix.set(matrix);
                midPoint(midPoint, event);
                mode = 2;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
            mode = 0;
            break;
        }
        
        // This runs for every event, including those with no active gesture, so every touch also
        // goes through the fit and centre step.
        view.setImageMatrix(matrix);
        fitImageToScreen(view);
        return true;
    }
}

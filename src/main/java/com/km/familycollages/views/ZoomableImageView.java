/*
 * Keeps one Matrix as the whole picture transform. fitImage resets it to a centred fit whenever
 * the bitmap or the view size changes, and touch events then post pinch scales and one-finger
 * translations onto it. zoom holds the product of the pinch factors since the last fit, which lets
 * onScale clamp each step.
 */
package com.km.familycollages.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView showing its picture fitted and centred, which a pinch zooms (up to 5x, about the
 * fingers) and one finger pans while zoomed.
 */
public class ZoomableImageView extends ImageView {
    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Product of the pinch factors applied since the last fit; 1 means the picture is at its
     * fitted size.
     */
    private float zoom = 1f;
    private float lastX, lastY;

    public ZoomableImageView(Context context) {
        this(context, null);
    }

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps each step so zoom stays between 1 and MAX_ZOOM. At zoom 4, a factor of
                // 1.5 is cut to 1.25, giving 5; at zoom 1, a factor of 0.8 is raised to 1.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        // With no drawable or before layout (width 0) there is nothing to fit into; onSizeChanged
        // calls this again once the size is known.
        if (getDrawable() == null || getWidth() == 0) {
            return;
        }
        // A new fit discards any pinch, so the zoom count restarts with the matrix.
        zoom = 1f;
        matrix.setRectToRect(new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Pans only with one finger and while zoomed, so a pinch does not also drag and a fitted
        // picture stays put. The step is the distance from the previous event's point.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && zoom > 1f) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(matrix);
        }
        // Recorded on every event, DOWN included, so the first MOVE measures from where the finger
        // landed.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}

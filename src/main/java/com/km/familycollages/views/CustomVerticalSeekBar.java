/*
 * A SeekBar shown upright: measuring swaps width and height, drawing turns the canvas a quarter
 * turn, and touches are mapped from the vertical position, so the bottom gives 0 and the top gives
 * the maximum.
 */
package com.km.familycollages.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class CustomVerticalSeekBar extends SeekBar {
    public CustomVerticalSeekBar(Context context) {
        super(context);
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Rotates the canvas so the horizontal bar is drawn vertically.
    @Override
    protected void onDraw(Canvas c) {
        c.rotate(-90);
        // After the -90 rotation the bar would lie above the view; shifting by -height along the
        // rotated x axis brings it back, with the bar's start at the bottom.
        c.translate(-getHeight(),0);
        super.onDraw(c);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure as a horizontal bar with the specs swapped, then swap the result back, so the
        // bar's length runs along the view's height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The superclass lays out its track for the swapped size, which matches the rotated
        // drawing.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // A disabled bar does not consume the touch.
            return false;
        }

        switch (event.getAction()) {
            // Example: with max 100 and height 400, a touch at y=100 gives 100 - 25 = 75.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Progress grows from the bottom upwards.
                setProgress(getMax() - (int)(getMax() * event.getY() / getHeight()));
                // Runs the swapped size change again so the superclass lays the bar out anew for
                // the new progress.
                this.onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }
}

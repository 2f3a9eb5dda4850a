// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A half see-through highlighter stroke with square ends. */
public class MarkerBrush extends Brush {
    public MarkerBrush() {
        super(BrushStyle.MARKER);
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setAlpha(paint.getAlpha() / 2);
    }
}

// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A waxy stroke that wobbles in long steps, with square ends. */
public class CrayonBrush extends Brush {
    public CrayonBrush() {
        super(BrushStyle.CRAYON);
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setPathEffect(new DiscretePathEffect(Math.max(4, getStrokeWidth() / 2f), 2));
    }
}

// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A rough, slightly see-through stroke with jagged edges and flat ends. */
public class ChalkBrush extends Brush {
    public ChalkBrush() {
        super(BrushStyle.CHALK);
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAlpha(paint.getAlpha() * 3 / 4);
        paint.setPathEffect(new DiscretePathEffect(3, getStrokeWidth() / 4f));
    }
}

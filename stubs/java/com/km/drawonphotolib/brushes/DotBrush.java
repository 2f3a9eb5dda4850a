// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A row of round dots: empty dashes with round caps, two widths apart. */
public class DotBrush extends Brush {
    public DotBrush() {
        super(BrushStyle.DOT);
    }

    @Override
    protected void style(Paint paint) {
        paint.setPathEffect(new DashPathEffect(new float[]{0, Math.max(2, getStrokeWidth() * 2)}, 0));
    }
}

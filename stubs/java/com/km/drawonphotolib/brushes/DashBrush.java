// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A dashed stroke: dashes twice the width long, gaps as long as the width. */
public class DashBrush extends Brush {
    public DashBrush() {
        super(BrushStyle.DASH);
    }

    @Override
    protected void style(Paint paint) {
        float width = Math.max(1, getStrokeWidth());
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[]{width * 2, width}, 0));
    }
}

// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A hard-edged stroke whose loops are filled in, so a closed line becomes a solid shape. */
public class SolidBrush extends Brush {
    public SolidBrush() {
        super(BrushStyle.SOLID);
    }

    @Override
    protected void style(Paint paint) {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
    }
}

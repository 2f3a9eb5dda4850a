// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** Three thin, half-seen pencil lines drawn a little apart. */
public class SketchBrush extends Brush {
    public SketchBrush() {
        super(BrushStyle.SKETCH);
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1, getStrokeWidth() / 4f));
        paint.setAlpha(paint.getAlpha() * 5 / 8);
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint paint) {
        float dx = getStrokeWidth() / 3f, dy = -getStrokeWidth() / 4f;
        for (int i = -1; i <= 1; i++) {
            canvas.save();
            canvas.translate(i * dx, i * dy);
            canvas.drawPath(path, paint);
            canvas.restore();
        }
    }
}

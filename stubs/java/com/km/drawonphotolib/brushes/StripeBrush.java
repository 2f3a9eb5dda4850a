// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/**
 * Thin lines that run alongside each other across the stroke width, like a ribbon; the pattern
 * number picks two, three or four lines. A pair of lines is the outline of a narrower stroke.
 */
public class StripeBrush extends Brush {
    private final Paint outline = new Paint();
    private final Path edges = new Path();

    public StripeBrush() {
        super(BrushStyle.STRIPE);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeJoin(Paint.Join.ROUND);
    }

    private int stripes() {
        return 2 + Math.abs(getPattern()) % 3;
    }

    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1, getStrokeWidth() / (2f * stripes())));
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint paint) {
        int count = stripes();
        for (int i = 0; i < (count + 1) / 2; i++) {
            float across = getStrokeWidth() * (count - 1 - 2 * i) / (count - 1f);
            if (across > 0) {
                outline.setStrokeWidth(across);
                outline.getFillPath(path, edges);
                canvas.drawPath(edges, paint);
            } else {
                canvas.drawPath(path, paint);
            }
        }
    }
}

// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;

/**
 * The brushes that stamp a shape along the stroke (pattern, stamp, chain). The pattern number
 * picks the shape: circle, square, triangle or diamond; size and spacing are given in widths.
 */
abstract class ShapeBrush extends Brush {
    private final float size, spacing;
    private final boolean ring;
    private final PathDashPathEffect.Style turn;

    ShapeBrush(int style, float size, float spacing, boolean ring, PathDashPathEffect.Style turn) {
        super(style);
        this.size = size;
        this.spacing = spacing;
        this.ring = ring;
        this.turn = turn;
    }

    @Override
    protected void style(Paint paint) {
        float width = Math.max(2, getStrokeWidth());
        Path shape = shape(width * size / 2);
        if (ring) {
            // A smaller copy, flipped so it winds the other way, is a hole that makes a link.
            Matrix hole = new Matrix();
            hole.setScale(0.6f, -0.6f);
            shape.addPath(new Path(shape), hole);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(new PathDashPathEffect(shape, width * spacing, 0, turn));
    }

    private Path shape(float r) {
        Path shape = new Path();
        switch (Math.abs(getPattern()) % 4) {
            case 1:
                shape.addRect(-r, -r, r, r, Path.Direction.CW);
                break;
            case 2:
                shape.moveTo(r, 0);
                shape.lineTo(-r, r);
                shape.lineTo(-r, -r);
                shape.close();
                break;
            case 3:
                shape.moveTo(0, -r);
                shape.lineTo(r, 0);
                shape.lineTo(0, r);
                shape.lineTo(-r, 0);
                shape.close();
                break;
            default:
                shape.addCircle(0, 0, r, Path.Direction.CW);
        }
        return shape;
    }
}

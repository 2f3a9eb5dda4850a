// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A thin core in the brush colour over a wide blurred halo of the same colour. */
public class GlowBrush extends Brush {
    private final Paint halo = new Paint();
    private final boolean whiteCore;

    public GlowBrush() {
        this(BrushStyle.GLOW, false);
    }

    GlowBrush(int style, boolean whiteCore) {
        super(style);
        this.whiteCore = whiteCore;
    }

    @Override
    protected void style(Paint paint) {
        float width = Math.max(1, getStrokeWidth());
        halo.set(paint);
        halo.setStrokeWidth(width * 2);
        halo.setMaskFilter(new BlurMaskFilter(width, BlurMaskFilter.Blur.NORMAL));
        paint.setStrokeWidth(width / 2);
        if (whiteCore) {
            paint.setColor(Color.argb(Color.alpha(getColor()), 255, 255, 255));
        }
    }

    @Override
    protected void drawStroke(Canvas canvas, Paint paint) {
        canvas.drawPath(path, halo);
        canvas.drawPath(path, paint);
    }
}

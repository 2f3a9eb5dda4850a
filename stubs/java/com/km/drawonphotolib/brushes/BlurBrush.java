// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A soft stroke blurred by the blur radius, or by half its width while no radius is set. */
public class BlurBrush extends Brush {
    public BlurBrush() {
        super(BrushStyle.BLUR);
    }

    @Override
    protected void style(Paint paint) {
        float radius = getBlur() > 0 ? getBlur() : Math.max(1, getStrokeWidth() / 2f);
        paint.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
    }
}

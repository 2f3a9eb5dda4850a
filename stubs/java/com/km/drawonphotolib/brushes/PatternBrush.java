// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.PathDashPathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** Small shapes a little apart, turned along the stroke. */
public class PatternBrush extends ShapeBrush {
    public PatternBrush() {
        super(BrushStyle.PATTERN, 1, 1.5f, false, PathDashPathEffect.Style.ROTATE);
    }
}

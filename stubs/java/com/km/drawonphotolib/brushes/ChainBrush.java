// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.PathDashPathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** Overlapping rings that bend with the stroke, like the links of a chain. */
public class ChainBrush extends ShapeBrush {
    public ChainBrush() {
        super(BrushStyle.CHAIN, 1.6f, 1.4f, true, PathDashPathEffect.Style.MORPH);
    }
}

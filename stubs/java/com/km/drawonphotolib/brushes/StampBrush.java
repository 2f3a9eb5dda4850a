// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import android.graphics.PathDashPathEffect;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** Large upright shapes stamped well apart. */
public class StampBrush extends ShapeBrush {
    public StampBrush() {
        super(BrushStyle.STAMP, 2.5f, 3.5f, false, PathDashPathEffect.Style.TRANSLATE);
    }
}

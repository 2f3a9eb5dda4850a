// Part of the stand-in for the maker's drawing library (com.km.drawonphotolib).
package com.km.drawonphotolib.brushes;

import com.km.drawonphotolib.brushstyles.BrushStyle;

/** A plain round-capped stroke. */
public class PenBrush extends Brush {
    public PenBrush() {
        super(BrushStyle.PEN);
    }
}
